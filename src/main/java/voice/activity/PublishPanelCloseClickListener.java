/*
 * Hides the emoji panel and brings back the keyboard, but only when the panel is showing; any
 * exception is logged instead of thrown.
 */
package voice.activity;

import android.view.View;

import voice.global.LogUtils;
import voice.util.ToolUtil;

final class PublishPanelCloseClickListener implements View.OnClickListener {
	final SimplePublish owner;
	@Override
	public void onClick(View v) {
		try {
			if (owner.emojiPanel.getVisibility() == View.VISIBLE) {
				owner.emojiPanel.setVisibility(View.GONE);
				ToolUtil.showKeyboardOnFocus(owner);
			}
		} catch (Exception e) {
			LogUtils.logException(e);
		}
	}
	PublishPanelCloseClickListener(SimplePublish owner) {
		this.owner = owner;
	}

}
