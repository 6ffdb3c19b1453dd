package voice.util;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import voice.global.LogUtils;

/**
 * 电话状态监听控制器
 */
public final class PhoneListenerController {

	/**
	 * 电话状态变化消息接收器
	 */
	private PhoneCallListener phoneListener;

	private TelephonyManager telephonyManager;

	/**
	 * 释放
	 */
	public final void stopListening() {
		LogUtils.logVerbose("PhoneListenerController", "stop listener. ");
		// Does nothing if telephonyManager was never set; LISTEN_NONE removes all callbacks of the
		// listener.
		if (telephonyManager != null) {
			telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
		}
	}
}
