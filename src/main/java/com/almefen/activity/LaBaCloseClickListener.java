/*
 * Hides the soft keyboard first, then finishes the activity, closing the screen without sending
 * anything.
 */
package com.almefen.activity;

import android.view.View;

import voice.util.ToolUtil;

/**
 * 关闭按钮点击事件，隐藏键盘并关闭页面
 */
final class LaBaCloseClickListener implements View.OnClickListener {
	final CreateLaBaActivity activity;

	LaBaCloseClickListener(CreateLaBaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ToolUtil.hideKeyboard(activity);
		activity.finish();
	}
}
