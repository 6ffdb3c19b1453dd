package voice.global;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.almefen.network.task.OnlineTimeTask;

import voice.entity.LocalUsers;
import voice.util.ToolUtil;

public final class OnlineTimer {// 在线时长计时器

	private String pageName = "";// 页面名称
	
	private long startTime = -1;// 开始时长
	
	private long endTime = -1;// 结束时长
	
	private long totalDuration = 0;
	
	private static OnlineTimer instance;
	
	public static synchronized OnlineTimer getInstance() {
		if (instance == null) {
			instance = new OnlineTimer();
		}
		return instance;
	}
	
	/**
	 * The resumed class name is recorded so the matching pause can be recognised. The thread is
	 * started with 1 on resume and 0 on pause.
	 */
	public static void onResume2(Context cx) {
		try {
			if (cx == null) {
				LogUtils.logVerbose("Online", "unexpected null context in onResume");
			} else {
				getInstance().pageName = cx.getClass().getName();
				(new OnlineTimerThread(cx, 1)).start();
			}
		} catch (Exception e) {
			LogUtils.logVerbose("Online", "Exception occurred in Mobclick.onResume(). " + e);
		}
	}
	
	public static void onPause2(Context cx) {
		try {
			if (cx == null) {
				LogUtils.logVerbose("Online", "unexpected null context in onPause");
			} else if (!cx.getClass().getName().equals(getInstance().pageName)) {
				LogUtils.logVerbose("Online", "onPause() called without context from corresponding onResume()");
			} else {
				(new OnlineTimerThread(cx, 0)).start();
			}
		} catch (Exception e) {
			LogUtils.logVerbose("Online", "Exception occurred in Mobclick.onRause(). " + e);
		}
	}
	
	public final void markStart() {
		startTime = System.currentTimeMillis();
	}
	
	/**
	 * This does nothing until markStart has run. Each interval is added to the running total.
	 */
	public final void markEnd() {
		if (startTime != -1) {
			LogUtils.logVerbose("Online", "上次duration-->>" + totalDuration);
			endTime = System.currentTimeMillis();
			long duration = endTime - startTime;
			totalDuration += duration;
			LogUtils.logVerbose("Online", "本次duration-->>" + duration);
			LogUtils.logVerbose("Online", "累加duration-->>" + totalDuration);
		}
	}
	
	public static void uploadOnlineStats(Context context) {
		try {// 在线时长处理
			// Nothing is sent below 10 minutes (600000 ms), and time keeps accumulating until
			// then. Seconds are sent, so 754321 ms becomes 754.
			if (getInstance().totalDuration >= 10 * 60 * 1000) {
				PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				String curVersionName = packageInfo.versionName;
				
				String strUid = LocalUsers.getCurrentUserIdString();
				String strImei = ToolUtil.getDeviceId2(context);
				
				ApplicationInfo application = context.getPackageManager().getApplicationInfo("com.mobile.ktv.chang", PackageManager.GET_META_DATA);
				String strMainChannel = application.metaData.getString("MYSELF_CHANNEL_MAIN");
				String strSubChannel = application.metaData.getString("MYSELF_CHANNEL_CHILD");
				
				// If either channel entry is missing, the shorter form without version and
				// channels is sent.
				if (TextUtils.isEmpty(strMainChannel) || TextUtils.isEmpty(strSubChannel)) {
					OnlineTimeTask task = new OnlineTimeTask(strUid, strImei, getInstance().totalDuration / 1000);
					task.execute();
				} else {
					OnlineTimeTask task = new OnlineTimeTask(strUid, strImei, curVersionName, strMainChannel, strSubChannel, getInstance().totalDuration / 1000);
					task.execute();
				}
				// State is cleared only after a task was created. An exception above leaves the
				// total in place for the next call.
				getInstance().pageName = "";
				getInstance().totalDuration = 0;
				getInstance().startTime = -1;
				getInstance().endTime = -1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
