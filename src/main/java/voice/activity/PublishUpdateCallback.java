/*
 * Callback for the update call of SimplePublish that only logs: the String overload logs the
 * response verbosely, the other overload writes two warnings and then the exception itself.
 */
package voice.activity;

import com.sina.weibo.sdk.b.c_2;
import com.sina.weibo.sdk.net.g;

import voice.global.LogUtils;

final class PublishUpdateCallback implements g {
	final SimplePublish owner;
	@Override
	public void a(String response) {
		LogUtils.logVerbose(owner.tag, "update().onEonCompleterror-->" + response);
	}
	@Override
	public void a(c_2 weiboException) {
		LogUtils.logWarn(owner.tag, "update().IOException.");
		LogUtils.logWarn(owner.tag, "update().onError.");
		LogUtils.logException(weiboException);
	}
	PublishUpdateCallback(SimplePublish owner) {
		this.owner = owner;
	}

}
