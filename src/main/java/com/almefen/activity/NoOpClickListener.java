/*
 * Click handler for the gift screen whose click does nothing; it only keeps a reference to the
 * activity.
 */
package com.almefen.activity;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
	final BoxInsideGiftActivity owner;
	NoOpClickListener(final BoxInsideGiftActivity activity) {
		owner = activity;
	}
	@Override
	public final void onClick(View arg0) {
	}
}
