/*
 * Receives WeixinTokenTask's result for LoginUtil's WeChat flow. A UserAccount goes straight to
 * the server login task, which reports on LoginUtil's handler. A failure only closes the progress
 * dialog, with no toast or handler message.
 */
package voice.login;

import com.almefen.network.task.UserAccountLoginTask;
import com.almefen.network.task.WeixinTokenCallback;

import voice.entity.UserAccount;
import voice.util.ToolUtil;

final class WeixinCodeCallback implements WeixinTokenCallback {
	final WeixinLoginReceiver weixinLoginReceiver;
	
	WeixinCodeCallback(WeixinLoginReceiver weixinLoginReceiver){
		this.weixinLoginReceiver = weixinLoginReceiver;
	}
	
	@Override
	public final void onFailure() {
		weixinLoginReceiver.loginUtil.dismissProgress();
	}
	
	@Override
	public final void onSuccess(UserAccount weixin) {
		new UserAccountLoginTask(weixinLoginReceiver.loginUtil.handler, weixin, ToolUtil.getDeviceId2(weixinLoginReceiver.loginUtil.activity)).execute();
	}
}
