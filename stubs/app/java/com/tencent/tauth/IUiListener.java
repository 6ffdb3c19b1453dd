// Stand-in for the Tencent QQ SDK's IUiListener (com.tencent.tauth), which no Maven registry
// serves.
package com.tencent.tauth;

/** Answer of a QQ login or share. */
public interface IUiListener {
	/** Done; for a login the response is a JSONObject with openid, access_token, expires_in. */
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
