package com.almefen.activity;

import com.mobile.ktv.chang.R;

import android.os.Bundle;

import voice.activity.BaseActivity;

/** The phone is bound: back to the account settings or on to Home. */
public class PhoneCompleteActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_phone_ok);
		// Both buttons only lead onward; this screen keeps no state of its own.
		findViewById(R.id.phone_complete_account).setOnClickListener(new PhoneCompleteAccountListener(this));
		findViewById(R.id.phone_complete_home).setOnClickListener(new PhoneCompleteHomeListener(this));
	}
}
