// Stand-in for the Baidu push SDK's PushMessageReceiver (com.baidu.android.pushservice), which no
// Maven registry serves.
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Receives push callbacks. There is no push service here: the host (the start command's "push"
 * step) plays its part with two plain broadcasts, a message (MESSAGE: extras "message" and
 * "custom_content") and a tap on a shown notification (NOTIFICATION_CLICKED: extras "title",
 * "description" and "custom_content").
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

	public static final String MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
	public static final String NOTIFICATION_CLICKED = "com.baidu.android.pushservice.action.NOTIFICATION_CLICKED";

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Only these two broadcasts reach a callback here; the push service's other answers, such
		// as onBind after binding, never come.
		if (MESSAGE.equals(intent.getAction())) {
			onMessage(context, intent.getStringExtra("message"), intent.getStringExtra("custom_content"));
		} else if (NOTIFICATION_CLICKED.equals(intent.getAction())) {
			onNotificationClicked(context, intent.getStringExtra("title"), intent.getStringExtra("description"),
					intent.getStringExtra("custom_content"));
		}
	}

	public abstract void onBind(Context context, int errorCode, String appid, String userId,
			String channelId, String requestId);

	public abstract void onUnbind(Context context, int errorCode, String requestId);

	public abstract void onSetTags(Context context, int errorCode, List<String> sucessTags,
			List<String> failTags, String requestId);

	public abstract void onDelTags(Context context, int errorCode, List<String> sucessTags,
			List<String> failTags, String requestId);

	public abstract void onListTags(Context context, int errorCode, List<String> tags,
			String requestId);

	public abstract void onMessage(Context context, String message, String customContentString);

	public abstract void onNotificationClicked(Context context, String title, String description,
			String customContentString);

	public abstract void onNotificationArrived(Context context, String title, String description,
			String customContentString);
}
