/*
 * Changes the current user's password. onClick checks the new password and its confirmation, shows
 * a loading dialog and starts ModifyPasswordTask with ChangePWDHandler. The handler then calls
 * dismissProgress and reads user and newPwd from here.
 */
package com.almefen.activity;

import com.mobile.ktv.chang.R;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.almefen.network.task.ModifyPasswordTask;

import voice.activity.BaseActivity;
import voice.entity.LocalUsers;
import voice.entity.UserAccounts;
import voice.util.DialogFactory;
import voice.util.ToastUtil;
import voice.util.ToolUtil;

/** Change the password of an own (name or phone) account: old password, new password twice. */
public class ChangePWDActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Package-private so ChangePWDHandler can store the hashed new password on this account.
	 */
	UserAccounts user;
	/**
	 * Must be set before the task starts, because the handler hashes it on success.
	 */
	String newPwd;
	private EditText oldPwdEdit;
	private EditText newPwdEdit;
	private EditText confirmPwdEdit;
	private Dialog progressDialog;
	private Handler handler = new ChangePWDHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_change_pwd);
		user = LocalUsers.getInstance().currentUser;
		oldPwdEdit = (EditText) findViewById(R.id.change_pwd_old_edit);
		newPwdEdit = (EditText) findViewById(R.id.change_pwd_new_edit);
		confirmPwdEdit = (EditText) findViewById(R.id.change_pwd_confirm_edit);
		findViewById(R.id.change_pwd_back).setOnClickListener(this);
		findViewById(R.id.change_pwd_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		ToolUtil.hideKeyboard(this);
		// Any click that is not submit, such as back, closes the screen.
		if (v.getId() != R.id.change_pwd_submit) {
			finish();
			return;
		}
		String oldPwd = oldPwdEdit.getText().toString();
		newPwd = newPwdEdit.getText().toString();
		// The length rule runs first, then the confirmation match. The old password is not checked
		// locally and is sent as typed.
		if (!PhoneRegisterActivity.isValidPassword(newPwd)) {
			ToastUtil.showToastText(this, "密码长度为6到16位");
		} else if (!newPwd.equals(confirmPwdEdit.getText().toString())) {
			ToastUtil.showToastText(this, getString(R.string.msg_repet_inputed));
		} else {
			// Kept so dismissProgress can cancel it when the reply arrives.
			progressDialog = DialogFactory.showLoadingDialog(this, getString(R.string.more_waitingDialog_msg));
			new ModifyPasswordTask(handler, user.userId, oldPwd, newPwd).execute();
		}
	}

	final void dismissProgress() {
		// The null check and the reset let dismissProgress run again with no effect once the
		// dialog is gone.
		if (progressDialog != null) {
			progressDialog.cancel();
			progressDialog = null;
		}
	}
}
