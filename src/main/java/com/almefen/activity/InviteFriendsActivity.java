/*
 * Shows the signed-in user's idx as the invite code. The share button sends the invitation text
 * plus that code through the system chooser, and any other click closes the page.
 */
package com.almefen.activity;

import com.mobile.ktv.chang.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import voice.activity.BaseActivity;
import voice.entity.LocalUsers;

/**
 * Invite friends: shows the signed-in user's invite code (the number a new user enters when
 * registering) and shares an invitation through the system share sheet.
 */
public class InviteFriendsActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Stays empty when no user is signed in, so the page then shows and shares an empty code.
	 */
	private String inviteCode = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_invitefriends);
		if (LocalUsers.getInstance().currentUser != null) {
			inviteCode = String.valueOf(LocalUsers.getInstance().currentUser.idx);
		}
		((TextView) findViewById(R.id.invite_friends_code)).setText(inviteCode);
		findViewById(R.id.invite_friends_back).setOnClickListener(this);
		findViewById(R.id.invite_friends_share).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.invite_friends_share) {
			Intent send = new Intent(Intent.ACTION_SEND);
			send.setType("text/plain");
			// The code is appended directly after the invitation text resource, with nothing in
			// between.
			send.putExtra(Intent.EXTRA_TEXT, getString(R.string.invite_friends_text) + inviteCode);
			startActivity(Intent.createChooser(send, getString(R.string.invite_friends_title)));
		} else {
			finish();
		}
	}
}
