/*
 * Each click flips the activity's switchOn flag and sets the matching icon, so after a click the
 * image reflects the flag.
 */
package com.almefen.activity;

import android.view.View;

/**
 * 切换图标点击事件，在两种状态之间切换图标
 */
final class LaBaToggleIconListener implements View.OnClickListener {
	final CreateLaBaActivity activity;

	LaBaToggleIconListener(CreateLaBaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.switchOn) {
			activity.switchIcon.setImageResource(2130837554);
			activity.switchOn = false;
		} else {
			activity.switchIcon.setImageResource(2130837555);
			activity.switchOn = true;
		}
	}
}
