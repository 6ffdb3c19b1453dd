/*
 * Closes the owning UserAuthenticationBrowse when its back control is tapped.
 */
package com.almefen.activity;

import android.view.View;

/**
 * 返回：关闭页面
 */
final class AuthenticationBackClickListener implements View.OnClickListener {
	final UserAuthenticationBrowse owner;

	AuthenticationBackClickListener(UserAuthenticationBrowse owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
