/*
 * Closes the UserMedalInfoBrowse page it was built for when its view is clicked.
 */
package com.almefen.activity;

import android.view.View;

/**
 * 返回：关闭页面
 */
final class MedalBackClickListener implements View.OnClickListener {
	final UserMedalInfoBrowse owner;

	MedalBackClickListener(UserMedalInfoBrowse owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
