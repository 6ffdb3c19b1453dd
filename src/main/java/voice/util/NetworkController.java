/*
 * Reports the current connection type and watches for changes. register attaches a
 * NetworkChangeReceiver that gets this controller and the handler, and the receiver compares each
 * new type with lastNetType and updates it. register and unregister must be called in pairs on the
 * same context. getNetType and isNetworkConnected are static and need no instance.
 */
package voice.util;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import voice.global.LogUtils;

/**
 * 网络状态控制器
 */
public final class NetworkController {

	private Context context;

	/**
	 * 网络变化消息接收器
	 */
	private NetworkChangeReceiver receiver;

	/**
	 * 消息处理器
	 */
	private Handler handler;

	private static String tag = "NetworkController";

	/**
	 * The last type the receiver saw, on getNetType's scale. It starts at 0, so if the first
	 * broadcast finds mobile it counts as a switch and sends message 27.
	 */
	int lastNetType = 0;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 */
	public NetworkController(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/**
	 * Returns 1 for Wi-Fi, 2 for mobile and 0 for neither; Wi-Fi wins when both are connected. A
	 * type whose NetworkInfo is null counts as not connected.
	 */
	public static int getNetType(Context context) {
		int networkState = 0;
		// 判断网络环境
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo.State state = wifiInfo == null ? null : wifiInfo.getState();
		if (NetworkInfo.State.CONNECTED == state) {
			// 网络WIFI连接
			networkState = 1;
			LogUtils.logVerbose("applog", "getNetType 网络是WIFI");
		} else {
			NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			state = mobileInfo == null ? null : mobileInfo.getState();
			if (NetworkInfo.State.CONNECTED == state) {
				networkState = 2;
				// 网络2G/3G连接
				LogUtils.logVerbose("applog", "getNetType 网络是2G/3G");
			} else {
				networkState = 0;
				// 网络未连接
				LogUtils.logError("applog", "getNetType 网络未连接！");
			}
		}

		return networkState;
	}

	/**
	 * A null context counts as offline instead of reaching getSystemService.
	 */
	public static boolean isNetworkConnected(Context context) {
		if(context == null){
			return false;
		}
		return getNetType(context) > 0;
	}

	/**
	 * 注册网络状态变化消息接收器
	 */
	public final void register() {
		// 注册网络变化监听
		receiver = new NetworkChangeReceiver(this, handler);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		LogUtils.logVerbose("applog", "register network receiver.");
		// Call this once for each unregister. A second call replaces the receiver field, and after
		// that only the newest receiver can be unregistered.
		context.registerReceiver(receiver, intentFilter);
	}

	/**
	 * 释放网络状态变化消息接收器
	 */
	public final void unregister() {
		LogUtils.logVerbose(tag, "stop receiver. ");
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			// Cleared so that a repeated unregister does nothing.
			receiver = null;
		}

	}
}
