/*
 * Shows the Integer carried by messages with what 20171 in the countdown view; for example, obj 5
 * displays "5". Other messages are ignored.
 */
package com.almefen.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 倒计时消息处理器。负责根据剩余秒数更新UI显示。
 */
final class LaBaMessageHandler extends Handler {
	final CreateLaBaActivity activity;

	/**
	 * The no-argument Handler constructor binds to the creating thread's Looper, so the view
	 * updates run on that thread.
	 */
	LaBaMessageHandler(CreateLaBaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
			case 20171:
				activity.countdownText.setText("" + (Integer) message.obj);
				break;
		}
	}
}
