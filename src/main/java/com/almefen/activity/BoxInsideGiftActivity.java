package com.almefen.activity;

import android.os.Bundle;

import com.mobile.ktv.chang.R;

import voice.activity.BaseActivity;

/** The gift page of a box, with a button back into the room. */
public class BoxInsideGiftActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_box_gift_gridview);
		// Both views must exist in ac_box_gift_gridview; findViewById returns null for a missing
		// id, and setting a listener on it then throws.
		findViewById(R.id.enter_room_button).setOnClickListener(new GiftEnterRoomClickListener(this));
		findViewById(R.id.gift_title).setOnClickListener(new NoOpClickListener(this));
	}
}
