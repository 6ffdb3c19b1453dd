// Stand-in for the Facebook SDK's FacebookOperationCanceledException (com.facebook.ao), which no
// Maven registry serves.
package com.facebook;

/** The user cancelled a Facebook login. */
public class ao extends RuntimeException {
	public ao(String message) {
		super(message);
	}
}
