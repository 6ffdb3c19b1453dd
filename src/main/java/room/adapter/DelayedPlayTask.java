/*
 * Fires once from the owner's timer: it sets pending, posts message 909090 carrying the gift to
 * the owner's handler, then cancels the timer.
 */
package room.adapter;

import java.util.TimerTask;

import com.almefen.model.GiftInfo;

final class DelayedPlayTask extends TimerTask {
	final RoomController owner;
	private final GiftInfo info;
	
	DelayedPlayTask(RoomController controller, GiftInfo info) {
		this.owner = controller;
		this.info = info;
	}
	
	public final void run() {
		// Pending is set before posting because RetryHandler ignores 909090 while pending is
		// false.
		this.owner.pending = true;
		this.owner.handler.sendMessage(
			this.owner.handler.obtainMessage(909090, this.info));
		this.owner.cancelTimer();
	}

}
