/*
 * Receives the results of publish requests on the SimplePublish screen and acts on each by message
 * code: starting an update or repost, saving a local record and closing, or showing a toast.
 */
package voice.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import voice.entity.DialogInfo;
import voice.global.LogUtils;
import voice.util.RecentItems;
import voice.util.ToastUtil;

final class PublishHandler extends Handler {
	final SimplePublish owner;

	PublishHandler(SimplePublish owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			int nCommand = msg.what;
			// These two calls run for every message code, before the switch, so the progress
			// dialog is dismissed whatever the outcome.
			owner.SetIsPublishing();
			owner.dismissProgress();
			switch (nCommand) {
			case 100:
				// For code 100, msg.obj must be a Long; any other type fails the cast and is only
				// logged by the catch below.
				owner.updateWeibo(owner.contentInput.getText().toString()
						.trim(), (Long) msg.obj);
				break;
			case 102:
				owner.repostWeibo(owner.contentInput.getText().toString()
						.trim(), owner.repostId);
				break;
			case 101:
				ToastUtil.showToastRes(owner, 2131165356);
				break;
			case 20152:
				// 保存到本地发布记录
				DialogInfo pubItem = new DialogInfo(owner.contentInput.getText()
						.toString().trim(), System.currentTimeMillis());
				// This record is what PublishSubmitClickListener checks through RecentItems before
				// later posts.
				RecentItems.getInstance().add(pubItem);
				ToastUtil.showToastText(owner,
						owner.getString(2131165360));
				Intent data = new Intent();
				data.putExtra("result", "commend");
				owner.setResult(Activity.RESULT_OK, data);
				owner.finish();
				break;
			case 10008:
				ToastUtil.showToastText(owner,
						owner.getString(2131165790));
				owner.finish();
				break;
			default:
				ToastUtil.showErrorToast(owner, nCommand);
				break;
			}
		} catch (Exception e) {
			LogUtils.logException(e);
		}
	}
}
