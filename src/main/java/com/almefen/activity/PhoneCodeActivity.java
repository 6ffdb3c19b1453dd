/*
 * Shows the number stored in PhoneBindNumberActivity.phoneNum and resends the SMS code to it. The
 * screen keeps no number of its own, so it depends on that static field having been set by the
 * earlier screen.
 */
package com.almefen.activity;

import com.mobile.ktv.chang.R;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.almefen.network.task.SmsTagTask;

import voice.activity.BaseActivity;

/** Shows where the SMS code went (PhoneBindNumberActivity's number) and can send it again. */
public class PhoneCodeActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_phone_code);
		((TextView) findViewById(R.id.phone_code_number)).setText(PhoneBindNumberActivity.phoneNum);
		findViewById(R.id.phone_code_back).setOnClickListener(new PhoneCodeBackListener(this));
		findViewById(R.id.phone_code_resend).setOnClickListener(new PhoneCodeResendListener(this));
	}

	final void sendVerifyCode() {
		// The task reports to a fresh plain Handler, so nothing here reacts to its reply.
		new SmsTagTask(new Handler(), PhoneBindNumberActivity.phoneNum, 1).execute();
	}
}
