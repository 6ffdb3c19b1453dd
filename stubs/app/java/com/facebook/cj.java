// Stand-in for the Facebook SDK's Session.OpenRequest (com.facebook.cj), which no Maven registry
// serves.
package com.facebook;

import android.app.Activity;

import java.util.List;

/** A request to open a session for reading, with its permissions and callback. */
public class cj {
	cm callback;

	public cj(Activity activity) {
	}

	/** Sets the read permissions asked for; the stand-in asks nothing. */
	public cj b(List<String> permissions) {
		return this;
	}

	/** Sets the callback that hears the session's state. */
	public cj b(cm callback) {
		this.callback = callback;
		return this;
	}
}
