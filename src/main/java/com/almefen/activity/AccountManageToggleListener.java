/*
 * Each click flips the activity's editMode between 0 and 1, swaps the edit button's label, and
 * passes the new state to the account adapter. Any other editMode value leaves the click with no
 * effect.
 */
package com.almefen.activity;

import android.view.View;

/**
 * 编辑模式切换按钮点击事件，切换状态并更新按钮文字和列表
 */
final class AccountManageToggleListener implements View.OnClickListener {
	final AccountManageActivity activity;

	AccountManageToggleListener(AccountManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.editMode == 0) {
			activity.editButton.setText(activity.getString(2131165748));
			activity.editMode = 1;
			// The mode and the label still change when no adapter exists yet.
			if (activity.accountAdapter != null) {
				activity.accountAdapter.setEditMode(true);
			}
		} else if (activity.editMode == 1) {
			activity.editButton.setText(activity.getString(2131165747));
			activity.editMode = 0;
			if (activity.accountAdapter != null) {
				activity.accountAdapter.setEditMode(false);
			}
		}
	}
}
