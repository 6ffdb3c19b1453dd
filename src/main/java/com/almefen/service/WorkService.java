package com.almefen.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.almefen.download.LogWriter;
import com.almefen.model.ShareInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import voice.global.AppStatus;
import voice.global.LogUtils;
import voice.login.QqShareManager;
import voice.login.SinaShareHelper;

/**
 * Background worker started with an "action" code or a "shareInfo" extra: 90019 (an alarm went
 * off) schedules the next alarm, 90020 (logging switched on) writes logcat to the log folder until
 * logging stops, and a ShareInfo is posted to the platforms it ticks.
 */
public class WorkService extends Service {
	private static final String logTag = "WorkService";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Without an intent there is nothing to do.
		if (intent == null) {
			return START_NOT_STICKY;
		}
		ShareInfo shareInfo = (ShareInfo) intent.getSerializableExtra("shareInfo");
		// A share comes first: an intent with shareInfo never runs its action code.
		if (shareInfo != null) {
			share(shareInfo);
			return START_NOT_STICKY;
		}
		// A missing action reads as 0 and falls to default, which does nothing.
		int action = intent.getIntExtra("action", 0);
		LogUtils.logVerbose(logTag, "action " + action);
		switch (action) {
		case 90019:
			// A repeating alarm is set one ring at a time: set the next one.
			startService(new Intent(this, OpenAlarmService.class));
			break;
		case 90020:
			// The flag keeps a second 90020 from starting another writer while one runs.
			// LogcatWriter stops once it is cleared.
			if (!AppStatus.running) {
				AppStatus.running = true;
				// The writer runs on its own thread because onStartCommand runs on the main
				// thread.
				new Thread(new LogcatWriter()).start();
			}
			break;
		default:
			break;
		}
		return START_NOT_STICKY;
	}

	/** Posts the share to each ticked platform; the helpers skip platforms that are not bound. */
	private static void share(ShareInfo shareInfo) {
		// One listener serves every platform. It only logs, so share results never reach a screen.
		ShareResultListener listener = new ShareResultListener();
		if (shareInfo.isShareSina) {
			new SinaShareHelper((byte) 0).publishShare(listener, shareInfo);
		}
		if (shareInfo.isShareQQZone) {
			QqShareManager.getInstanceForApp().shareToQzone(listener, shareInfo);
		}
		if (shareInfo.isShareTWeibo) {
			QqShareManager.getInstanceForApp().shareToTweibo(listener, shareInfo);
		}
	}

	/** Logs each platform's answer to a share. */
	static final class ShareResultListener implements com.sina.weibo.sdk.net.g, IUiListener {
		@Override
		public void a(String response) {
			LogUtils.logVerbose(logTag, "share done: " + response);
		}

		@Override
		public void a(com.sina.weibo.sdk.b.c_2 exception) {
			LogUtils.logError(logTag, "share failed: " + exception);
		}

		@Override
		public void onComplete(Object response) {
			LogUtils.logVerbose(logTag, "share done: " + response);
		}

		@Override
		public void onError(UiError error) {
			LogUtils.logError(logTag, "share failed: " + error.errorMessage);
		}

		@Override
		public void onCancel() {
			LogUtils.logVerbose(logTag, "share cancelled");
		}
	}

	/** Writes logcat to a new log file until AppStatus.running is cleared. */
	static final class LogcatWriter implements Runnable {
		@Override
		public void run() {
			new LogWriter().writeLog(null);
		}
	}
}
