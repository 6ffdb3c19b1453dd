package com.almefen.activity;

import com.mobile.ktv.chang.R;

import android.os.Bundle;
import android.widget.EditText;

import voice.activity.BaseActivity;

/**
 * Enter the phone number to bind. Extras: type (0 bind, 1 register check, 2 rebind after
 * PhoneChange) and, for a rebind, oldPhone and oldCode; all go on to PhoneMessageActivity.
 */
public class PhoneBindActivity extends BaseActivity {
	int type;
	String oldPhone;
	String oldCode;
	EditText phoneEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_phone_bind);
		Bundle extras = getIntent().getExtras();
		// With no extras, type stays 0 (bind) and oldPhone and oldCode stay null; getInt also
		// falls back to 0 when only type is missing.
		if (extras != null) {
			type = extras.getInt("type", 0);
			// Only a rebind (type 2) carries these two values.
			oldPhone = extras.getString("oldPhone");
			oldCode = extras.getString("oldCode");
		}
		phoneEdit = (EditText) findViewById(R.id.phone_bind_number_edit);
		findViewById(R.id.phone_bind_close).setOnClickListener(new PhoneBindCloseListener(this));
		findViewById(R.id.phone_bind_next).setOnClickListener(new PhoneBindNextListener(this));
	}
}
