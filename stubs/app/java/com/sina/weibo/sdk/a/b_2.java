// Stand-in for the Sina Weibo SDK's access token (com.sina.weibo.sdk.a.b_2, Oauth2AccessToken),
// which no Maven registry serves.
package com.sina.weibo.sdk.a;

/** A Weibo sign-in token. The stand-in is never signed in: a() always answers false. */
public class b_2 {
	private String token = "";
	private long expiresTime;

	public b_2() {
	}

	/**
	 * Unlike Weibo's token, expiresIn is ignored: expiry stays 0.
	 */
	public b_2(String token, String expiresIn) {
		this.token = token;
	}

	/** Whether the session is valid: never, with no Weibo sign-in here. */
	public boolean a() {
		return false;
	}

	/** Sets the token. */
	public void a(String token) {
		this.token = token;
	}

	/** Sets the expiry time in milliseconds. */
	public void a(long expiresTime) {
		this.expiresTime = expiresTime;
	}

	/** The expiry time in milliseconds. */
	public long c() {
		return expiresTime;
	}
}
