/*
 * Checked-change handler for the settings screen. Checking turns pwdSwitch off and disables it,
 * then sets permission 0. Unchecking re-enables pwdSwitch and sets permission 1.
 */
package com.almefen.activity;

import android.widget.CompoundButton;

final class SettingsSwitchListener implements CompoundButton.OnCheckedChangeListener{
	final BoxSettingsActivity owner;
	SettingsSwitchListener(final BoxSettingsActivity activity) {
		owner = activity;
	}
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			owner.pwdSwitch.setChecked(false);
			owner.pwdSwitch.setEnabled(false);
			owner.permission = 0;
		} else {
			owner.pwdSwitch.setEnabled(true);
			owner.permission = 1;
		}
	}
}
