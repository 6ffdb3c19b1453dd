/*
 * Click handler that cancels the confirm dialog held by the activity reached through the given
 * UpgradeBoxConfirmListener.
 */
package com.almefen.activity;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final UpgradeBoxConfirmListener owner;
	CancelClickListener(final UpgradeBoxConfirmListener l) {
		owner = l;
	}
	@Override
	public final void onClick(View v) {
		owner.activity.confirmDialog.cancel();
	}
}
