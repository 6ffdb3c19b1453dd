/*
 * Click handler that makes the earnings history activity load its history again whenever the
 * attached view is tapped.
 */
package com.almefen.activity;

import android.view.View;

final class EarningsRefreshClickListener implements View.OnClickListener {
	final BoxEarningsHistoryActivity owner;
	EarningsRefreshClickListener(final BoxEarningsHistoryActivity activity) {
		owner = activity;
	}
	@Override
	public final void onClick(View v) {
		owner.loadHistory();
	}
}
