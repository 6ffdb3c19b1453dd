// Stand-in for the Facebook SDK's SessionState (com.facebook.cr), which no Maven registry serves.
package com.facebook;

/** The states of a Facebook session. */
public enum cr {
	/**
	 * Facebook's SessionState also has CREATED, OPENING and other states; this stub has only these
	 * three.
	 */
	OPENED, CLOSED_LOGIN_FAILED, CLOSED
}
