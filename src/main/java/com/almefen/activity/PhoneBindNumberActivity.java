package com.almefen.activity;

import com.mobile.ktv.chang.R;

import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;

import com.almefen.network.task.SmsTagTask;

import voice.activity.BaseActivity;

/** Enter a phone number; next sends it an SMS code (tag 1) and opens PhoneCodeActivity. */
public class PhoneBindNumberActivity extends BaseActivity {
	/** The number the last code went to; PhoneCodeActivity resends to it. */
	static String phoneNum;
	private EditText phoneEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_phone_bind_number);
		phoneEdit = (EditText) findViewById(R.id.phone_bind_number_edit);
		findViewById(R.id.phone_bind_number_close).setOnClickListener(new PhoneBindNumberCloseListener(this));
		findViewById(R.id.phone_bind_number_next).setOnClickListener(new PhoneBindNumberNextListener(this));
	}

	final void sendVerifyCode() {
		// Stored before the request is sent so PhoneCodeActivity can show and resend to the same
		// trimmed number. It is static, so it lasts only while the process lives.
		phoneNum = phoneEdit.getText().toString().trim();
		// A plain Handler does nothing with the messages it receives, so the task's reply is not
		// acted on here.
		new SmsTagTask(new Handler(), phoneNum, 1).execute();
	}
}
