/*
 * Holds the state for changing the bound phone, and the listener, handler and countdown classes
 * each get this activity and work on its package fields. The bound number comes in as a long
 * extra, so it is kept as decimal text. An SMS code countdown can run on smsHandler until
 * onDestroy removes it.
 */
package com.almefen.activity;

import com.mobile.ktv.chang.R;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import voice.activity.BaseActivity;
import voice.util.DialogFactory;

/**
 * Change the bound phone: the user types the bound number (extra phoneNum), asks for an SMS code,
 * and then either unbinds it or goes on to bind a new number (PhoneBindActivity, type 2).
 */
public class PhoneChangeActivity extends BaseActivity {
	String boundPhone;
	String oldPhone;
	String oldCode;
	EditText phoneEdit;
	EditText codeEdit;
	ImageView phoneCheckIcon;
	TextView getCodeButton;
	int countdown;
	boolean counting;
	Handler handler = new PhoneChangeHandler(this);
	Handler smsHandler = new Handler();
	Runnable countdownRunnable = new PhoneChangeCountdown(this);
	private Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_phone_change);
		Bundle extras = getIntent().getExtras();
		// If extras exist but have no phoneNum key, getLong gives 0 and boundPhone becomes "0".
		// Only a missing bundle gives an empty string.
		boundPhone = extras == null ? "" : String.valueOf(extras.getLong("phoneNum"));
		phoneEdit = (EditText) findViewById(R.id.phone_change_number_edit);
		codeEdit = (EditText) findViewById(R.id.phone_change_code_edit);
		phoneCheckIcon = (ImageView) findViewById(R.id.phone_change_check_icon);
		getCodeButton = (TextView) findViewById(R.id.phone_change_get_code);
		getCodeButton.setOnClickListener(new PhoneChangeVerifyListener(this));
		findViewById(R.id.phone_change_back).setOnClickListener(new PhoneChangeBackListener(this));
		findViewById(R.id.phone_change_unbind).setOnClickListener(new PhoneChangeSubmitListener(this));
		findViewById(R.id.phone_change_bind_new).setOnClickListener(new PhoneChangeBindListener(this));
	}

	final void showLoading() {
		// Dismissing first keeps at most one loading dialog open, so repeated calls don't stack
		// dialogs.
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
		// Removing the pending countdown stops it from running against a destroyed activity.
		smsHandler.removeCallbacks(countdownRunnable);
		dismissLoading();
		super.onDestroy();
	}
}
