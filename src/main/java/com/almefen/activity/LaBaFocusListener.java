/*
 * Clears the content field when it gains focus while it still holds the preset string resource.
 * Any other text, or a loss of focus, leaves the field unchanged.
 */
package com.almefen.activity;

import android.view.View;

/**
 * 内容输入框焦点变化监听，获焦时清除预置提示文字
 */
final class LaBaFocusListener implements View.OnFocusChangeListener {
	final CreateLaBaActivity activity;

	LaBaFocusListener(CreateLaBaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus || !activity.contentEdit.getText().toString().equals(activity.getString(2131165839))) {
			return;
		}
		activity.contentEdit.setText("");
	}
}
