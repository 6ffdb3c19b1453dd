/*
 * Turns headset plug broadcasts into Handler messages: a state extra of 1 sends 20173, and 0 sends
 * 20174. Any other value, a missing extra or a null handler sends nothing. Every exception is
 * caught and dropped, so a bad intent cannot crash the process.
 */
package voice.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import voice.global.LogUtils;

/**
 * 广播接收器
 */
final class HeadsetPlugReceiver extends BroadcastReceiver {

	/**
	 * 消息处理器
	 */
	private Handler handler;

	final HeadsetController controller;

	public HeadsetPlugReceiver(HeadsetController headsetController, Handler handler) {
		controller = headsetController;
		this.handler = handler;
		LogUtils.logVerbose("applog", "HeadsetPlugReceiver handler--" + handler);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		try {
			LogUtils.logVerbose("applog", "onReceive handler--" + handler);
			if (handler != null) {
				if (intent.hasExtra("state")) {
					int casenum = intent.getIntExtra("state", 0);

					if (casenum == 1) {
						handler.sendEmptyMessage(20173);
					} else if (casenum == 0) {
						handler.sendEmptyMessage(20174);
					}
				}

			}
		} catch (Exception e) {
			// 捕捉一切异常，避免crash对原进程的影响
		}
	}
}
