/*
 * Lists the accounts in the list it is given and marks the one whose userId equals LocalUsers'
 * current id. setEditMode redraws every row, so the delete button shows or hides at once. Each
 * row's delete button gets an AccountDeleteClickListener holding this adapter and that row's
 * account. The listener removes the account from the package-private accounts list.
 */
package com.almefen.adapter;

import com.mobile.ktv.chang.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import voice.entity.LocalUsers;
import voice.entity.UserAccounts;

/**
 * Rows of the accounts stored on this device: nickname, and a mark on the current one. In edit
 * mode each other account shows a delete button.
 */
public final class AccountAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The same list object the caller passed, package-private so AccountDeleteClickListener can
	 * remove from it.
	 */
	List<UserAccounts> accounts;
	private boolean editMode = false;

	public AccountAdapter(Context context, List<UserAccounts> accounts) {
		this.context = context;
		this.accounts = accounts;
	}

	public final void setEditMode(boolean mode) {
		editMode = mode;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return accounts.size();
	}

	@Override
	public final Object getItem(int position) {
		return accounts.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_account_manage, null);
		}
		UserAccounts account = accounts.get(position);
		// The current account never shows a delete button, even in edit mode.
		boolean current = LocalUsers.getCurrentUserId() == account.userId;
		((TextView) view.findViewById(R.id.account_item_name)).setText(account.nickname);
		view.findViewById(R.id.account_item_current).setVisibility(current ? View.VISIBLE : View.GONE);
		View delete = view.findViewById(R.id.account_item_delete);
		delete.setVisibility(editMode && !current ? View.VISIBLE : View.GONE);
		// A new listener is set on each bind, so a recycled row deletes the account it now shows.
		delete.setOnClickListener(new AccountDeleteClickListener(this, account));
		return view;
	}
}
