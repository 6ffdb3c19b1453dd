package com.almefen.adapter;

import android.view.View;

import voice.entity.LocalUsers;
import voice.entity.UserAccounts;

/** Forgets a stored account: drops it from the device's list and saves the list. */
final class AccountDeleteClickListener implements View.OnClickListener {
	final AccountAdapter adapter;
	final UserAccounts account;

	AccountDeleteClickListener(AccountAdapter adapter, UserAccounts account) {
		this.adapter = adapter;
		this.account = account;
	}

	@Override
	public final void onClick(View v) {
		// The device's map is changed and saved to file first; then the row list is updated and
		// redrawn.
		LocalUsers.usersById.remove(account.userId);
		LocalUsers.getInstance().saveLocalFile();
		adapter.accounts.remove(account);
		adapter.notifyDataSetChanged();
	}
}
