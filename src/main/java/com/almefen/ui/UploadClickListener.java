/*
 * Clicking the log hint uploads the text typed in the problem field through
 * SettingsFragment.uploadLog.
 */
package com.almefen.ui;

import android.view.View;

final class UploadClickListener implements View.OnClickListener {

	final SettingsFragment fragment;

	UploadClickListener(SettingsFragment fm) {
		fragment = fm;
	}

	@Override
	public final void onClick(View v) {
		fragment.uploadLog(fragment.problemInput.getText());
	}
}
