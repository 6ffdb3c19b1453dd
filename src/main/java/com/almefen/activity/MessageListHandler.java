/*
 * Receives WorkCommentTask's result and passes the message kinds to
 * MessageListActivity.showMessages only for code 0x4EA0 with a non-null list; every other message
 * is dropped with no feedback.
 */
package com.almefen.activity;

import android.os.Handler;
import android.os.Message;

import com.almefen.model.Message2;

import java.util.List;

/** The message kinds from WorkCommentTask: 0x4EA0 carries the list. */
final class MessageListHandler extends Handler {
	private final MessageListActivity activity;

	MessageListHandler(MessageListActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0x4EA0 && msg.obj != null) {
			activity.showMessages((List<Message2>) msg.obj);
		}
	}
}
