/*
 * Toggles debug logging on the settings page. When logging is on it switches it off at once;
 * otherwise it first asks through a tip dialog whose confirm button enables it.
 */
package com.almefen.ui;

import android.view.View;

import voice.global.AppStatus;
import voice.util.DialogFactory;

final class LogToggleClickListener implements View.OnClickListener {

	final SettingsFragment fragment;

	LogToggleClickListener(SettingsFragment fm) {
		fragment = fm;
	}

	@Override
	public final void onClick(View v) {
		if (AppStatus.writeLog) {
			fragment.disableLogging();
		} else {
			if (fragment.tipDialog == null) {
				// Built once and kept in the fragment, so later clicks only show it again.
				fragment.tipDialog = DialogFactory.showTitledDialog(fragment.context,
						"继续", "取消",
						"打开日志开关，重新操作产生问题的步骤，帮助我们解决问题能得到礼物或者道具哦！",
						new LogDialogConfirmListener(fragment));
			} else {
				fragment.tipDialog.show();
			}
		}
	}
}
