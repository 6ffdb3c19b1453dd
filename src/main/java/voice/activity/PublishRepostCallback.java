/*
 * Callback for the repost call of SimplePublish that only logs: the String overload logs the
 * response under the owner's tag, the other overload logs its exception.
 */
package voice.activity;

import com.sina.weibo.sdk.b.c_2;
import com.sina.weibo.sdk.net.g;

import voice.global.LogUtils;

final class PublishRepostCallback implements g {
	final SimplePublish owner;
	@Override
	public void a(String response) {
		LogUtils.logVerbose(owner.tag, "repost().onEonCompleterror-->" + response);
	}
	@Override
	public void a(c_2 weiboException) {
		LogUtils.logException(weiboException);
	}
	PublishRepostCallback(SimplePublish owner) {
		this.owner = owner;
	}

}
