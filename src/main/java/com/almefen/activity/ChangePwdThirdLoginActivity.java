package com.almefen.activity;

import com.mobile.ktv.chang.R;

import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.TextView;

import com.almefen.network.task.ThirdLoginChangePwdTask;

import voice.activity.BaseActivity;
import voice.entity.LocalUsers;
import voice.entity.UserAccounts;
import voice.util.ToastUtil;

/**
 * Sets a password for an account that signs in through another platform: the password twice;
 * ThirdLoginChangePwdTask saves it (20229) and the user goes on to RecommendAttentionActivity.
 */
public class ChangePwdThirdLoginActivity extends BaseActivity {
	EditText oldPwdEdit;
	EditText newPwdEdit;
	TextView errorText;
	/**
	 * Empty rather than null, so check and pwdHasEmoji can run before any text is entered.
	 */
	String oldPwd = "";
	String newPwd = "";
	UserAccounts userAccounts;
	ThirdLoginChangePwdTask changePwdTask;
	Handler handler = new ChangePwdHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_third_login_change_pwd);
		userAccounts = LocalUsers.getInstance().currentUser;
		oldPwdEdit = (EditText) findViewById(R.id.change_pwd_first_edit);
		newPwdEdit = (EditText) findViewById(R.id.change_pwd_second_edit);
		errorText = (TextView) findViewById(R.id.change_pwd_error_text);
		oldPwdEdit.addTextChangedListener(new ChangePwdNoopWatcher(this));
		newPwdEdit.addTextChangedListener(new ChangePwdMatchWatcher(this));
		findViewById(R.id.change_pwd_first_clear).setOnClickListener(new ClearOldPwdListener(this));
		findViewById(R.id.change_pwd_second_clear).setOnClickListener(new ClearNewPwdListener(this));
		findViewById(R.id.change_pwd_submit).setOnClickListener(new ChangePwdSubmitListener(this));
	}

	/** 6 to 16 characters; otherwise a toast says so. */
	final boolean check(String pwd) {
		// Length counts UTF-16 chars, so a character outside the Basic Multilingual Plane counts
		// as two.
		if (pwd.length() < 6 || pwd.length() > 16) {
			ToastUtil.showToastText(this, "密码长度为6到16位");
			return false;
		}
		return true;
	}

	/** True when the new password holds a character outside the Basic Multilingual Plane (emoji). */
	final boolean pwdHasEmoji() {
		for (int i = 0; i < newPwd.length(); i++) {
			// Any high or low surrogate counts, a lone one included; an empty password gives
			// false.
			if (Character.isSurrogate(newPwd.charAt(i))) {
				return true;
			}
		}
		return false;
	}
}
