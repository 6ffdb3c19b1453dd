/*
 * Click handler that opens the settings activity's setting dialog with the fixed argument 3.
 */
package com.almefen.activity;

import android.view.View;

final class SettingsClickListener implements View.OnClickListener {
	final BoxSettingsActivity owner;
	SettingsClickListener(final BoxSettingsActivity activity) {
		owner = activity;
	}
	@Override
	public final void onClick(View v) {
		owner.showSettingDialog(3);
	}
}
