/*
 * Starts a new UserAuthenticationBrowse on top of the current one, with extra TYPE set to 2; the
 * current page stays below it on the back stack.
 */
package com.almefen.activity;

import android.content.Intent;
import android.view.View;

/**
 * "查看认证"：opens the same page in its view mode (TYPE 2).
 */
final class AuthenticationActionClickListener implements View.OnClickListener {
	final UserAuthenticationBrowse owner;

	AuthenticationActionClickListener(UserAuthenticationBrowse owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner, UserAuthenticationBrowse.class);
		intent.putExtra("TYPE", 2);
		owner.startActivity(intent);
	}
}
