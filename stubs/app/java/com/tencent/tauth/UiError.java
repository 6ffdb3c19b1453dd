// Stand-in for the Tencent QQ SDK's UiError (com.tencent.tauth), which no Maven registry serves.
package com.tencent.tauth;

/** A failed QQ request. */
public class UiError {
	public int errorCode;
	public String errorMessage;
	public String errorDetail;

	public UiError(int errorCode, String errorMessage, String errorDetail) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
		this.errorDetail = errorDetail;
	}
}
