/*
 * Confirm button of the logging tip dialog: turns logging on through
 * SettingsFragment.enableLogging, then hides the dialog, which the fragment keeps for reuse.
 */
package com.almefen.ui;

import android.view.View;

final class LogDialogConfirmListener implements View.OnClickListener {

	final SettingsFragment fragment;

	LogDialogConfirmListener(SettingsFragment fm) {
		fragment = fm;
	}

	@Override
	public final void onClick(View v) {
		fragment.enableLogging();
		if (fragment.tipDialog != null) {
			fragment.tipDialog.dismiss();
		}
	}
}
