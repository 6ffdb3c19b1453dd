/*
 * On each broadcast, checks Wi-Fi and then mobile connectivity and stores the result in the static
 * NetworkState.networkState (2 for Wi-Fi, 1 for mobile, 0 for none). It sends message 15 when
 * connected and 16 when not. Messages go out only when handler is non-null.
 */
package voice.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import voice.global.LogUtils;

/**
 * 广播接收器
 */
public class NetworkBroadcastReceiver extends BroadcastReceiver {
	
	public static int networkType = 0;

	/**
	 * 消息处理器
	 */
	private Handler handler;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any exception, such as from a null ConnectivityManager, is caught below. If it is thrown
		// before a branch runs, networkState keeps its earlier value and no message is sent.
		try {
			// 判断网络环境
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// getNetworkInfo can return null on devices without that radio, which counts as not
			// connected.
			NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo.State state = wifiInfo == null ? null : wifiInfo.getState();
			LogUtils.logVerbose("applog", "handler--" + handler);
	        // Wi-Fi is checked first, so a device on both Wi-Fi and mobile counts as Wi-Fi.
	        if (NetworkInfo.State.CONNECTED == state) {
	            //网络WIFI连接
	        	NetworkState.networkState = 2;
	            LogUtils.logVerbose("applog", "网络是WIFI");
	            if (handler != null) {
					handler.sendEmptyMessage(15);
				}
	        } else {
	            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	            state = mobileInfo == null ? null : mobileInfo.getState();
	            if (NetworkInfo.State.CONNECTED == state) {
	            	NetworkState.networkState = 1;
	                //网络2G/3G连接
	                LogUtils.logVerbose("applog", "网络是2G/3G");
	                if (handler != null) {
						// Mobile and Wi-Fi share message 15, so the handler cannot tell them apart
						// from the message alone.
						handler.sendEmptyMessage(15);
					}
	            }else{
	            	NetworkState.networkState = 0;
	                //网络未连接
	                LogUtils.logError("applog", "网络未连接！");
	                if (handler != null) {
						handler.sendEmptyMessage(16);
					}
	            }
	        }
		} catch (Exception e) {
			// 捕捉一切异常，避免crash对原进程的影响
		}
	}
}
