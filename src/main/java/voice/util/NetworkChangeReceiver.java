/*
 * Receives connectivity broadcasts for a NetworkController and messages the handler: 27 on a
 * switch to mobile, 15 when otherwise connected and 16 when offline. It then stores the new type
 * in controller.lastNetType for the next comparison.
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
final class NetworkChangeReceiver extends BroadcastReceiver {

	/**
	 * 消息处理器
	 */
	private Handler handler;

	final NetworkController controller;

	public NetworkChangeReceiver(NetworkController networkcontroller, Handler handler) {
		controller = networkcontroller;
		this.handler = handler;
		LogUtils.logVerbose("applog", "NetworkBroadcastReceiver handler--" + handler);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		try {
			LogUtils.logVerbose("applog", "onReceive handler--" + handler);
			if (handler != null) {
				int netType = NetworkController.getNetType(context);
				// 切换到移动网络时单独通知
				if(netType == 2 && netType > controller.lastNetType){
					handler.sendEmptyMessage(27);
				}else if (netType > 0) {
					handler.sendEmptyMessage(15);
				} else {
					handler.sendEmptyMessage(16);
				}
				// Updated only inside the handler check, so with a null handler lastNetType never
				// changes.
				controller.lastNetType = netType;
			}
		} catch (Exception e) {
			// 捕捉一切异常，避免crash对原进程的影响
		}
	}
}
