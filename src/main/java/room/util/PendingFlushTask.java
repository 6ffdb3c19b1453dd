/*
 * A TimerTask that shows each gift record queued in the owner's mergedGifts through
 * showGiftMessage, then clears the list. It runs on the Timer's thread.
 */
package room.util;

import java.util.TimerTask;

import room.model.ChatRecord;

final class PendingFlushTask extends TimerTask {

	final ChatManager owner;

	PendingFlushTask(ChatManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		for (int i = 0; i < owner.mergedGifts.size(); i++) {
			ChatRecord record = (ChatRecord) owner.mergedGifts.get(i);
			owner.showGiftMessage(record);
		}

		owner.mergedGifts.clear();
	}
}
