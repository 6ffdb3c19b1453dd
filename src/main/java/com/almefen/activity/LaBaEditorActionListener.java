/*
 * Routes the keyboard's search action to the activity's confirmSend, the same call the submit
 * button makes.
 */
package com.almefen.activity;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * 软键盘搜索键监听，按下时执行与底部按钮相同的操作
 */
final class LaBaEditorActionListener implements TextView.OnEditorActionListener {
	final CreateLaBaActivity activity;

	LaBaEditorActionListener(CreateLaBaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// 3 is EditorInfo.IME_ACTION_SEARCH; all other actions are ignored.
		if (actionId == 3) {
			activity.confirmSend();
		}
		// Returning false leaves the event unconsumed.
		return false;
	}
}
