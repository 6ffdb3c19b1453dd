/*
 * Sends the content through the activity first, then cancels the confirm dialog. The null check
 * skips the cancel when no dialog exists.
 */
package com.almefen.activity;

import android.view.View;

/**
 * 对话框确认按钮点击事件，处理后关闭对话框
 */
final class LaBaCancelClickListener implements View.OnClickListener {
	final CreateLaBaActivity activity;

	LaBaCancelClickListener(CreateLaBaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.sendLaba();
		if (activity.confirmDialog != null) {
			activity.confirmDialog.cancel();
		}
	}
}
