package com.almefen.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/** Hands a notice broadcast (new counts were read) on to its screen's handler as 80000. */
public final class NotificationReceiver extends BroadcastReceiver {
	private final Handler handler;

	public NotificationReceiver(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The intent is not read. Every broadcast this receiver is registered for posts the same
		// 80000.
		handler.sendEmptyMessage(80000);
	}
}
