package com.almefen.activity;

import com.mobile.ktv.chang.R;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.TextView;


import voice.activity.BaseActivity;
import voice.entity.AccountType;
import voice.entity.LocalUsers;
import voice.entity.UserAccount;
import voice.entity.UserAccounts;
import voice.util.DialogFactory;

/**
 * Enter the SMS code sent to phoneNum. On opening it asks for the code (SMS tag 1 for a bind or
 * rebind, 3 for a register check) and counts 128 s down before it may be asked again.
 */
public class PhoneMessageActivity extends BaseActivity {
	int type;
	String phoneNum;
	String oldPhone;
	String oldCode;
	String code;
	UserAccounts user;
	EditText codeEdit;
	TextView getCodeButton;
	int countdown;
	boolean counting;
	Handler handler = new PhoneMessageHandler(this);
	Handler countdownHandler = new Handler();
	Runnable countdownRunnable = new PhoneMessageCountdown(this);
	private Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_get_phone_code);
		// Captured once on open; keepPhone binds onto this object, not onto whoever is signed in
		// later.
		user = LocalUsers.getInstance().currentUser;
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			type = extras.getInt("type", 0);
			phoneNum = extras.getString("phoneNum");
			oldPhone = extras.getString("oldPhone");
			oldCode = extras.getString("oldCode");
		}
		((TextView) findViewById(R.id.phone_message_number)).setText(phoneNum);
		codeEdit = (EditText) findViewById(R.id.phone_message_code_edit);
		getCodeButton = (TextView) findViewById(R.id.phone_message_get_code);
		getCodeButton.setOnClickListener(new PhoneMessageResendListener(this));
		findViewById(R.id.phone_message_close).setOnClickListener(new PhoneMessageCloseListener(this));
		findViewById(R.id.phone_message_submit).setOnClickListener(new PhoneMessageSubmitListener(this));
		// Clicking at once sends the first code request and starts the 128 s countdown without
		// waiting for a tap.
		getCodeButton.performClick();
	}

	/** The phone is bound (or changed): the signed-in account keeps it, as the sign-in answer gives it. */
	final void keepPhone() {
		// Only accountId and nickname are filled in afterwards; both become the phone number
		// itself.
		UserAccount phone = new UserAccount(AccountType.PHONE, "", "", 0);
		phone.accountId = phoneNum;
		phone.nickname = phoneNum;
		user.bindAccount(phone);
		// Stores the updated user back so the new binding is kept as the current user.
		LocalUsers.getInstance().setCurrentUser(user);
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

	@Override
	protected void onDestroy() {
		// Removes a pending countdown tick so it never runs after the activity is gone. The dialog
		// is closed before super so its window is not leaked.
		countdownHandler.removeCallbacks(countdownRunnable);
		dismissLoading();
		super.onDestroy();
	}
}
