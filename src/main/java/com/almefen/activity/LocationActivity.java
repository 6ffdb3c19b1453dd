/*
 * Edits the user's location text, prefilled from the current user, and returns it to the caller on
 * save.
 */
package com.almefen.activity;

import com.mobile.ktv.chang.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import voice.activity.BaseActivity;
import voice.entity.LocalUsers;
import voice.util.ToolUtil;

/** Enter the user's location; save returns it to the caller under "location". */
public class LocationActivity extends BaseActivity implements View.OnClickListener {
	private EditText locationEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_location);
		locationEdit = (EditText) findViewById(R.id.location_edit);
		// With no signed-in user the field starts empty.
		if (LocalUsers.getInstance().currentUser != null) {
			locationEdit.setText(LocalUsers.getInstance().currentUser.locationName);
		}
		findViewById(R.id.location_back).setOnClickListener(this);
		findViewById(R.id.location_save).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden for both buttons before the page closes.
		ToolUtil.hideKeyboard(this);
		if (v.getId() == R.id.location_save) {
			Intent data = new Intent();
			// The text is trimmed; only save sets RESULT_OK, so back leaves the caller with the
			// default result and no data.
			data.putExtra("location", locationEdit.getText().toString().trim());
			setResult(RESULT_OK, data);
		}
		finish();
	}
}
