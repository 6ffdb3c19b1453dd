// Stand-in for the Umeng feedback SDK (com.umeng.fb), which no Maven registry serves.
package com.umeng.fb;

import android.content.Context;

/** The SDK's feedback screen; the stand-in has no screen to open. */
public class FeedbackAgent {

	public FeedbackAgent(Context context) {
	}

	public void startFeedbackActivity() {
	}
}
