/*
 * Validates the post before sending: empty text, a negative character budget or no network each
 * show a toast, and otherwise RecentItems decides between a confirmation dialog and publishing at
 * once.
 */
package voice.activity;

import android.text.TextUtils;
import android.view.View;

import voice.util.NetworkState;
import voice.util.RecentItems;
import voice.util.ToastUtil;

final class PublishSubmitClickListener implements View.OnClickListener {
	final SimplePublish owner;
	@Override
	public void onClick(View view) {
		if (TextUtils.isEmpty(owner.contentInput.getText().toString().trim())){
			ToastUtil.showToastText(owner,owner.getString(2131165354));
		}else if(owner.remainingChars < 0){
			ToastUtil.showToastText(owner,owner.getString(2131165353));
		} else if (!NetworkState.isNetworkAvailable(owner)) {
			ToastUtil.showToastRes(owner, 2131165793);
		} else {
			
			RecentItems recentItems = RecentItems.getInstance();
		    String contString = owner.contentInput.getText().toString().trim();
			// 根据本地发布记录决定是否先弹出提示框
			int sendType;
			if (!recentItems.isIdle()) {
				sendType = 0;
			} else if (recentItems.contains(contString)) {
				sendType = 1;
			} else if (recentItems.isRateLimited(contString)) {
				sendType = 2;
			} else {
				sendType = -1;
			}
			
			if (sendType >= 0) {
				owner.showMaskDialog(sendType);
			} else {
				owner.publishWeibo();
			}			
		}
		
	}
	PublishSubmitClickListener(SimplePublish owner) {
		this.owner = owner;
	}

}
