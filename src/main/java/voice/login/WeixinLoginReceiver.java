/*
 * Broadcast receiver that LoginUtil.loginWithWeixinReceiver registers. On its action with a code
 * extra, it shows progress and exchanges the code through WeixinTokenTask, whose result
 * WeixinCodeCallback handles.
 */
package voice.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.almefen.network.task.WeixinTokenTask;

import voice.global.LogUtils;

final class WeixinLoginReceiver extends BroadcastReceiver {
	final LoginUtil loginUtil;
	
	WeixinLoginReceiver(LoginUtil loginUtil){
		this.loginUtil = loginUtil;
	}
	
	@Override
	public final void onReceive(Context paramContext, Intent paramIntent) {
		String action = paramIntent.getAction();
        if (action.equals("authrize_happychang_weixin")) {
            String code = paramIntent.getStringExtra("code");
            // With no code extra, no task starts and the progress dialog is not shown.
            if (code != null) {
            	LogUtils.logError("LoginUtil", "code===" + code);
            	loginUtil.showProgress();
                new WeixinTokenTask(code, new WeixinCodeCallback(this)).execute();
            }
        }
        // Unregistration follows every broadcast, with or without a code, so each registration
        // handles at most one delivery.
        loginUtil.unregisterWeixinReceiver();
	}
}
