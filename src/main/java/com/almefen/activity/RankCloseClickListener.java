/*
 * Close handler for the rank screen that hides the soft keyboard, then finishes the activity.
 */
package com.almefen.activity;

import android.view.View;

import voice.util.ToolUtil;

final class RankCloseClickListener implements  View.OnClickListener {
	final BoxRankActivity owner;
	RankCloseClickListener(final BoxRankActivity activity) {
		owner = activity;
	}
	@Override
	public final void onClick(View v) {
		ToolUtil.hideKeyboard(owner);
		owner.finish();
	}
}
