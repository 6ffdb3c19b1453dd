/*
 * Applies the controller's queued UI messages on the handler's thread. 3005 shows both side panels
 * again when a seat user is set, and 3006 and 3007 hide the two badge texts after their delay.
 * 3008 resumes the cover slideshow, 20135 and 20136 lock the lock button, and 20145 writes the
 * notice. 20206 returns to mode 0 through applyMode, and 20186 refreshes the lock button for a
 * Long id.
 */
package room.util;

import com.mobile.ktv.chang.R;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import voice.util.BaoHelper;
import voice.util.ToastUtil;

final class RoomTopHandler extends Handler {
	
	final RoomTopController owner;
	
	RoomTopHandler(RoomTopController pRTC) {
		this.owner = pRTC;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// A controller built without an activity drops every message.
		if (owner.activity == null) {
			return;
		}
		switch (msg.what) {
		case 3005:
			if (owner.currentSeatInfo != null) {

				if (owner.isLeftHidden()) {
					owner.showLeftPanel();
				}

				if (owner.isRightHidden()) {
					owner.showRightPanel();
				}
			}

			break;

		case 3006:
			owner.ui.tipText.setVisibility(View.GONE);
			break;
		case 3007:
			owner.ui.sendText.setVisibility(View.INVISIBLE);
			break;
		case 3008:
			if (owner.tipPopup != null) {
				owner.tipPopup.resume();
			}
			break;
		case 20135:
			if (owner.ui != null) {
				owner.ui.nameText.setText(owner.activity.getString(R.string.text_btn_locked));
				owner.ui.nameText.setClickable(false);
			}
			break;
		case 20136:
			if (owner.ui != null) {
				owner.ui.nameText.setText(owner.activity.getString(R.string.text_btn_locked));
				owner.ui.nameText.setClickable(false);
			}
			break;

		case 20145:

			if ((owner.ui != null) && (!TextUtils.isEmpty(msg.obj.toString()))) {
				owner.ui.labelFive.setText(BaoHelper.parseEmoji(msg.obj.toString(), owner.activity));
			}
			break;
		case 20206:
			ToastUtil.showToastText(owner.activity, "WM_PHOTO_SELECT_BY_SINGUSER");
			owner.applyMode(0);
			break;
		case 20186:
			owner.updateLockButton((Long) msg.obj);
			break;
		default:
			break;
		}
	}
}
