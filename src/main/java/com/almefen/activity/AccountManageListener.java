/*
 * Handles taps on the account list. In edit mode, or on the account that is already current, it
 * does nothing. Otherwise it records the row index and shows a confirm dialog, which it keeps in
 * activity.dialog; the dialog's confirm listener is given this listener.
 */
package com.almefen.activity;

import android.view.View;
import android.widget.AdapterView;

import voice.entity.LocalUsers;
import voice.entity.UserAccounts;
import voice.util.DialogFactory;

/** Tapping a stored account selects it and asks whether to switch to it. */
final class AccountManageListener implements AdapterView.OnItemClickListener {
	final AccountManageActivity activity;

	AccountManageListener(AccountManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		UserAccounts account = activity.accountList.get(position);
		if (activity.editMode == 1 || account.userId == LocalUsers.getCurrentUserId()) {
			return;
		}
		AccountManageActivity.selectAccount(activity, position);
		activity.dialog = DialogFactory.showConfirmDialog(activity,
				"切换到 " + account.nickname + "?",
				new AccountManageHomeClickListener(this));
	}
}
