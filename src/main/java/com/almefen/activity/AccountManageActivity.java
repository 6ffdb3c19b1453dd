/*
 * Lists the device's stored accounts with the current one first, and hands the edit toggle, back
 * button and row taps to companion listeners. Those listeners share state with this screen through
 * its package-visible fields: they read editMode and accountList and write selectedIndex and
 * dialog. refreshAccountState rebuilds accountList in place and then notifies the adapter built on
 * it.
 */
package com.almefen.activity;

import com.mobile.ktv.chang.R;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.almefen.adapter.AccountAdapter;

import voice.activity.BaseActivity;
import voice.entity.LocalUsers;
import voice.entity.UserAccounts;

/** The accounts stored on this device: switch to one, or (edit mode) forget one. */
public class AccountManageActivity extends BaseActivity {
	List<UserAccounts> accountList = new ArrayList<UserAccounts>();
	AccountAdapter accountAdapter;
	TextView editButton;
	/** 0 normal, 1 edit. */
	int editMode = 0;
	int selectedIndex;
	Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_account_manage);
		editButton = (TextView) findViewById(R.id.account_manage_edit);
		editButton.setOnClickListener(new AccountManageToggleListener(this));
		findViewById(R.id.account_manage_back).setOnClickListener(new AccountManageBackListener(this));
		ListView listView = (ListView) findViewById(R.id.account_manage_list);
		accountAdapter = new AccountAdapter(this, accountList);
		listView.setAdapter(accountAdapter);
		listView.setOnItemClickListener(new AccountManageListener(this));
		// The adapter must already exist here, because refreshAccountState notifies it.
		refreshAccountState(this);
	}

	/** Makes the account current (LocalUsers keeps and saves it). */
	static void switchAccount(AccountManageActivity activity, int index, UserAccounts account) {
		activity.selectedIndex = index;
		LocalUsers.getInstance().setCurrentUser(account);
	}

	static void selectAccount(AccountManageActivity activity, int index) {
		activity.selectedIndex = index;
	}

	/** Reloads the stored accounts, the current one first. */
	static void refreshAccountState(AccountManageActivity activity) {
		activity.accountList.clear();
		UserAccounts current = LocalUsers.getInstance().currentUser;
		// The current user goes first only when it has a positive id; a null user or one with id 0
		// is not listed.
		if (current != null && current.userId > 0) {
			activity.accountList.add(current);
		}
		for (UserAccounts account : LocalUsers.usersById.values()) {
			// Skips null entries, non-positive ids and the current user, so the current account is
			// not listed twice.
			if (account != null && account.userId > 0 && (current == null || account.userId != current.userId)) {
				activity.accountList.add(account);
			}
		}
		activity.accountAdapter.notifyDataSetChanged();
	}
}
