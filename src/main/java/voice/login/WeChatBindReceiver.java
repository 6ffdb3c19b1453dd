/*
 * Listens for the "wechat_bind_happychang" broadcast that WeChatManager.requestLogin registers it
 * for. For a non-null "code" extra, it shows the loading dialog and starts WeixinTokenTask with a
 * WeChatBindCallback; other actions and missing codes are ignored.
 */
package voice.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.almefen.network.task.WeixinTokenTask;

import voice.global.LogUtils;

final class WeChatBindReceiver extends BroadcastReceiver {
	final WeChatManager manager;

	WeChatBindReceiver(WeChatManager paramWeChatManager) {
		this.manager = paramWeChatManager;
	}

	@Override
	public final void onReceive(Context paramContext, Intent paramIntent) {
		if (paramIntent.getAction().equals("wechat_bind_happychang")) {
			String str = paramIntent.getStringExtra("code");
			if (str != null) {
				LogUtils.logError("WeiXinShare", "code received");
				this.manager.showLoadingDialog();
				new WeixinTokenTask(str, new WeChatBindCallback(this)).execute(new Void[0]);
			}
		}
	}
}
