// Stand-in for the Tencent QQ SDK's QQToken (com.tencent.connect.auth), which no Maven registry
// serves.
package com.tencent.connect.auth;

/** The QQ session: open id, access token and expiry (epoch milliseconds). */
public class QQToken {
	String openId;
	String accessToken;
	long expireTime;

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	/** expiresIn: seconds from now, as the QQ login answers it. */
	public void setAccessToken(String accessToken, String expiresIn) {
		this.accessToken = accessToken;
		this.expireTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
	}

	/** Whether a token is set and has not expired. */
	public boolean isSessionValid() {
		return accessToken != null && accessToken.length() > 0 && System.currentTimeMillis() < expireTime;
	}
}
