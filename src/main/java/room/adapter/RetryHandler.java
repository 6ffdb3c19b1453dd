/*
 * Repeats message 909090 every 330 ms while a press stays pending. Each pass clears pending,
 * counts a retry and, only for gifts of 10 to 20 coins, reposts itself with pending set again.
 * ItemTouchListener clearing pending ends the loop.
 */
package room.adapter;

import android.os.Handler;
import android.os.Message;

import com.almefen.model.GiftInfo;

import voice.util.ToastUtil;

final class RetryHandler extends Handler {
	final RoomController owner;
	
	RetryHandler(RoomController controller) {
		this.owner = controller;
	}
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
			case 909090 :
				GiftInfo info;
				if (this.owner.pending) {
					this.owner.pending = false;
					info = (GiftInfo) msg.obj;
					if (RoomController.isValidTag(this.owner, info)) {
						++this.owner.retryCount;
						if (info.coin < 10 || info.coin > 20) {
							return;
						}
						// The count rises on every valid pass, so the 99th pass stops the loop,
						// resets the count and asks the user to press again.
						if (this.owner.retryCount > 98) {
							this.owner.pending = false;
							this.owner.retryCount = 0;
							if (this.owner.context != null) {
								ToastUtil.showToastText(this.owner.context, "请重新点");
							}
						} else {
							this.owner.pending = true;
							this.owner.handler.sendMessageDelayed(
								this.owner.handler.obtainMessage(909090, info),
								330L);
						}
					}
				}
			default :
				break;
		}

	}

}
