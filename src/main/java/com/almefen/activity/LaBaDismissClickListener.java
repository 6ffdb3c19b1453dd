/*
 * Cancels the activity's confirm dialog without sending. When the dialog field is null, the click
 * does nothing.
 */
package com.almefen.activity;

import android.view.View;

/**
 * 对话框取消按钮点击事件，关闭对话框
 */
final class LaBaDismissClickListener implements View.OnClickListener {
	final CreateLaBaActivity activity;

	LaBaDismissClickListener(CreateLaBaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.confirmDialog != null) {
			activity.confirmDialog.cancel();
		}
	}
}
