/*
 * Checked-change handler that sets the settings permission. Checking sets 2; unchecking sets 1
 * only while micSwitch is off, and otherwise leaves the value unchanged.
 */
package com.almefen.activity;

import android.widget.CompoundButton;

final class SettingsCheckListener implements CompoundButton.OnCheckedChangeListener {
	final BoxSettingsActivity owner;
	SettingsCheckListener(final BoxSettingsActivity activity) {
		owner = activity;
	}
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			owner.permission = 2;
		} else {
			if (!owner.micSwitch.isChecked()) {
				owner.permission = 1;
			}
		}
	}
}
