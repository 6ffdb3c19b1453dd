/*
 * Turns a press on a gift view into a timed action. ACTION_DOWN (0) with a valid GiftInfo tag
 * starts a press on the controller. Any action other than down or ACTION_MOVE (2) cancels the
 * timer and clears pending, which ends RetryHandler's repeat loop.
 */
package room.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.almefen.model.GiftInfo;

final class ItemTouchListener implements View.OnTouchListener {
	final RoomController owner;

	ItemTouchListener(RoomController controller) {
		this.owner = controller;
	}
	
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == 0) {
			final GiftInfo info = (GiftInfo) v.getTag();
			if (RoomController.isValidTag(this.owner, info)) {
				RoomController.startPress(this.owner, info);	
			}
		} else if (event.getAction() != 2) {
			this.owner.cancelTimer();
			this.owner.pending = false;
		}

		// Consuming every event keeps the rest of the gesture coming to this listener.
		return true;
	}

}
