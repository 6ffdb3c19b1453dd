/*
 * The cancel button of the share screen. It hides the keyboard. When the share came from a room,
 * it also hides the emoji panel and starts ListenRoom again. It then finishes this activity and
 * shows a cancel toast on AppStatus.currentActivity.
 */
package room.util;

import android.content.Intent;
import android.view.View;

import room.show.ListenRoom;

import voice.global.AppStatus;
import voice.util.ToastUtil;
import voice.util.ToolUtil;

/**
 * 分享取消按钮的点击事件
 */
final class ShareCancelListener implements View.OnClickListener {

	final BoxShare owner;

	ShareCancelListener(BoxShare owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		ToolUtil.hideKeyboard(owner);

		if (owner.shareInfo.fromRoom) {
			if (owner.emojiPanel != null && owner.emojiPanel.getVisibility() == View.VISIBLE) {
				owner.emojiPanel.setVisibility(View.GONE);
			}
			Intent intent = new Intent(owner, ListenRoom.class);
			owner.startActivity(intent);
		}
		owner.finish();
		ToastUtil.showToastText(AppStatus.currentActivity, "取消分享");
	}

}
