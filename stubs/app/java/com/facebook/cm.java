// Stand-in for the Facebook SDK's Session.StatusCallback (com.facebook.cm), which no Maven
// registry serves.
package com.facebook;

/** Hears the state changes of a Facebook session. */
public interface cm {
	void a(by session, cr state, Exception exception);
}
