package com.almefen.activity;

import com.mobile.ktv.chang.R;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import voice.activity.BaseActivity;
import voice.entity.UserAccounts;
import voice.login.LoginUtil;
import voice.util.DialogFactory;
import voice.util.ToolUtil;

/**
 * Register with a checked phone (extras phoneNum and code): login name, nickname, password and an
 * optional invite code. On success it signs in with the new name (LoginUtil) and goes on to
 * RecommendAttentionActivity.
 */
public class PhoneRegisterActivity extends BaseActivity {
	String phoneNum;
	String verifyCode;
	String loginName;
	String nickname;
	String password;
	int inviteCode;
	/** 0 account tab, 1 mobile tab. */
	int registerType;
	EditText loginNameEdit;
	EditText nicknameEdit;
	EditText passwordEdit;
	EditText inviteCodeEdit;
	View accountIndicator;
	View mobileIndicator;
	UserAccounts userAccount;
	Handler handler = new PhoneRegisterHandler(this);
	LoginUtil loginHelper;
	private Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_register_by_phone);
		Bundle extras = getIntent().getExtras();
		// Without extras, phoneNum and verifyCode stay null.
		if (extras != null) {
			phoneNum = extras.getString("phoneNum");
			verifyCode = extras.getString("code");
		}
		// The sign-in result comes back through the same handler as registration, to
		// PhoneRegisterHandler.
		loginHelper = new LoginUtil(this, handler);
		loginNameEdit = (EditText) findViewById(R.id.phone_register_login_name);
		nicknameEdit = (EditText) findViewById(R.id.phone_register_nickname);
		passwordEdit = (EditText) findViewById(R.id.phone_register_password);
		inviteCodeEdit = (EditText) findViewById(R.id.phone_register_invite_code);
		accountIndicator = findViewById(R.id.phone_register_account_indicator);
		mobileIndicator = findViewById(R.id.phone_register_mobile_indicator);
		findViewById(R.id.phone_register_account_tab).setOnClickListener(new PhoneRegisterAccountTabListener(this));
		findViewById(R.id.phone_register_mobile_tab).setOnClickListener(new PhoneRegisterMobileTabListener(this));
		findViewById(R.id.phone_register_submit).setOnClickListener(new PhoneRegisterSubmitListener(this));
	}

	/** 4 to 15 letters, digits or underscores, as the login screen asks. */
	static boolean isValidLoginName(String name) {
		// Bounds are inclusive: 4 characters pass, while 3 or 16 fail. Null is rejected before any
		// length is read.
		return name != null && name.length() >= 4 && name.length() <= 15 && ToolUtil.isWordCharsOnly(name);
	}

	/** Not blank and at most 16 characters. */
	static boolean isValidNickname(String name) {
		// Trimming is only for the blank test; the 16 limit counts the raw text, so " ab " is 4
		// characters and "   " fails.
		return name != null && name.trim().length() > 0 && name.length() <= 16;
	}

	/** 6 to 16 characters without spaces. */
	static boolean isValidPassword(String pwd) {
		// Bounds are inclusive, from 6 to 16 characters. The check looks for the space character
		// only.
		return pwd != null && pwd.length() >= 6 && pwd.length() <= 16 && pwd.indexOf(' ') < 0;
	}

	final void showLoading() {
		dismissLoading();
		loadingDialog = DialogFactory.showLoadingDialog(this, getString(R.string.more_waitingDialog_msg));
	}

	final void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.cancel();
			loadingDialog = null;
		}
	}
}
