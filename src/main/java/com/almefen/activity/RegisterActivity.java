/*
 * Collects the registration fields and checks them in register(). It reuses
 * PhoneRegisterActivity's name, password and nickname rules, then runs its own e-mail and phone
 * checks. Each failed check shows one toast and stops there. Only when every check passes is
 * RegisterTask started, and it reports to RegisterHandler.
 */
package com.almefen.activity;

import com.mobile.ktv.chang.R;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.almefen.network.task.RegisterTask;

import voice.activity.BaseActivity;
import voice.util.ToastUtil;
import voice.util.ToolUtil;

/**
 * Register by name: login name, password, nickname, optional e-mail and phone, and the gender tab
 * (0 or 1). Finish sends RegisterTask.
 */
public class RegisterActivity extends BaseActivity {
	InputMethodManager inputMethodManager;
	ImageView avatarView;
	/** Result of the avatar pick: [path, Bitmap]. */
	Object[] avatarResult;
	int currentTab;
	View tabZeroView;
	View tabOneView;
	private EditText nameEdit;
	private EditText passwordEdit;
	private EditText nicknameEdit;
	private EditText emailEdit;
	private EditText phoneEdit;
	private Handler handler = new RegisterHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_register);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		avatarView = (ImageView) findViewById(R.id.register_avatar);
		nameEdit = (EditText) findViewById(R.id.register_name_edit);
		passwordEdit = (EditText) findViewById(R.id.register_password_edit);
		nicknameEdit = (EditText) findViewById(R.id.register_nickname_edit);
		emailEdit = (EditText) findViewById(R.id.register_email_edit);
		phoneEdit = (EditText) findViewById(R.id.register_phone_edit);
		tabZeroView = findViewById(R.id.register_tab_zero_indicator);
		tabOneView = findViewById(R.id.register_tab_one_indicator);
		findViewById(R.id.register_tab_zero).setOnClickListener(new RegisterTabZeroListener(this));
		findViewById(R.id.register_tab_one).setOnClickListener(new RegisterTabOneListener(this));
		findViewById(R.id.register_close).setOnClickListener(new RegisterCloseListener(this));
		findViewById(R.id.register_finish).setOnClickListener(new RegisterFinishListener(this));
	}

	/** An empty e-mail is allowed; otherwise it must look like an address. */
	final boolean checkEmailValid() {
		String email = emailEdit.getText().toString().trim();
		if (email.length() > 0 && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
			ToastUtil.showToastText(this, "邮箱格式不正确");
			return false;
		}
		return true;
	}

	/** An empty phone is allowed; otherwise it must be 11 digits. */
	final boolean checkPhoneValid() {
		String phone = phoneEdit.getText().toString().trim();
		// For example, "13800000000" has 11 characters and passes if ToolUtil.isDigitsOnly accepts
		// it, while "1380000000" has 10 and fails.
		if (phone.length() > 0 && (phone.length() != 11 || !ToolUtil.isDigitsOnly(phone))) {
			ToastUtil.showToastText(this, "输入的手机号有误");
			return false;
		}
		return true;
	}

	final void register() {
		String name = nameEdit.getText().toString().trim();
		// The password is not trimmed, so a leading or trailing space reaches isValidPassword,
		// which rejects any space.
		String password = passwordEdit.getText().toString();
		String nickname = nicknameEdit.getText().toString().trim();
		// The checks run in order and the first failure ends the method with its toast. For
		// example, the trimmed name "ab" fails the 4 to 15 length rule before the password is
		// looked at.
		if (!PhoneRegisterActivity.isValidLoginName(name)) {
			ToastUtil.showToastText(this, "用户名不合法");
		} else if (!PhoneRegisterActivity.isValidPassword(password)) {
			ToastUtil.showToastText(this, "密码不合法");
		} else if (!PhoneRegisterActivity.isValidNickname(nickname)) {
			ToastUtil.showToastText(this, "昵称不合法");
		} else if (checkEmailValid() && checkPhoneValid()) {
			new RegisterTask(this, handler, name, password, nickname, "3456",
					ToolUtil.getDeviceId2(this), currentTab, 0, 0).execute();
		}
	}
}
