/*
 * Holds the last known connection type in a static field and offers connectivity checks.
 * updateNetworkState probes Wi-Fi and then mobile, and stores 2, 1 or 0 in networkState, the same
 * scale NetworkBroadcastReceiver writes. It also shows a toast when offline. isNoNetwork goes
 * through it, so each offline check shows that toast too.
 */
package voice.util;

import com.mobile.ktv.chang.R;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络工作条件
 *
 */
public final class NetworkState {

    /**
     * -1 means no check has run yet; after one it holds 0, 1 or 2.
     */
    public static int networkState = -1;

    /**
     * Looks only at the active network's isAvailable flag and leaves networkState alone. It can
     * therefore disagree with updateNetworkState, which checks the connected state of each type.
     */
    public static boolean isNetworkAvailable(Context appContext) {
        ConnectivityManager connectivity = (ConnectivityManager) appContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info != null) {
            return info.isAvailable();
        }
        return false;
    }

    /**
     * check network type, WIFI, MOBILE or NONE
     * @return true if NONE
     */
    public static boolean isNoNetwork(Context context) {
    	int netType = updateNetworkState(context);
		return netType <= 0;
    }

    public static int updateNetworkState(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo for one type may be null on devices without that radio; a missing radio
        // counts as not connected.
        NetworkInfo wifiInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State state = wifiInfo == null ? null : wifiInfo.getState();
        if (NetworkInfo.State.CONNECTED == state) {
            networkState = 2;
        }else{
            NetworkInfo mobileInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            state = mobileInfo == null ? null : mobileInfo.getState();
            if (NetworkInfo.State.CONNECTED == state) {
                networkState = 1;
            }
            else{
                networkState = 0;
            }
        }

        // The toast appears on every query that finds no connection, including each call to
        // isNoNetwork.
        if(networkState <= 0){
        	ToastUtil.showToastRes(context, R.string.hc_network_unavasible);
        }
        
        return networkState;
    }
    
    

}
