/*
 * Hands the click to the activity's confirmSend, the same call the keyboard action listener makes.
 */
package com.almefen.activity;

import android.view.View;

/**
 * 底部按钮点击事件
 */
final class LaBaSubmitClickListener implements View.OnClickListener {
	final CreateLaBaActivity activity;

	LaBaSubmitClickListener(CreateLaBaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.confirmSend();
	}
}
