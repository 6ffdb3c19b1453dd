/*
 * Sends only for a logged-in user. Otherwise it sets GlobalState.pendingMode to 2, shows the
 * login-required dialog with the same value 2, and skips the send.
 */
package com.almefen.activity;

import android.view.View;

import voice.entity.LocalUsers;
import voice.global.GlobalState;
import voice.util.DialogFactory;

/**
 * 未登录时弹出登录提示，已登录时继续处理
 */
final class LaBaSendClickListener implements View.OnClickListener {
	final CreateLaBaActivity activity;

	LaBaSendClickListener(CreateLaBaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (!LocalUsers.isLoggedIn()) {
			GlobalState.pendingMode = 2;
			CreateLaBaActivity act = activity;
			activity.getString(2131165668);
			DialogFactory.showLoginRequiredDialog(act, 2);
			return;
		}
		activity.sendLaba();
	}
}
