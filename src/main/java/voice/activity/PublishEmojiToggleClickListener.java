/*
 * Toggles between the emoji panel and the soft keyboard: a hidden panel means hide the keyboard
 * and call buildEmoji, a shown panel is hidden and the keyboard brought back.
 */
package voice.activity;

import android.view.View;

import voice.global.LogUtils;
import voice.util.ToolUtil;

final class PublishEmojiToggleClickListener implements View.OnClickListener {
	final SimplePublish owner;
	@Override
	public void onClick(View v) {
		try {
			if (owner.emojiPanel.getVisibility() == View.GONE) {
				ToolUtil.hideKeyboard(owner);
			    owner.buildEmoji();
			}else {
				owner.emojiPanel.setVisibility(View.GONE);
				ToolUtil.showKeyboardOnFocus(owner);
			}						
		} catch (Exception e) {
			LogUtils.logException(e);
		}
	}
	PublishEmojiToggleClickListener(SimplePublish owner) {
		this.owner = owner;
	}

}
