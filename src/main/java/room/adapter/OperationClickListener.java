/*
 * Opens the room panel for a tapped history row. Logged-out users get a login prompt; logged-in
 * users get a panel showing the song, their user id, a snapshot of the row cover and the adapter
 * mode.
 */
package room.adapter;

import android.graphics.Bitmap;
import android.view.View;

import room.show.ListenRoom;
import room.show.ListenRoomPanel;

import voice.entity.LocalUsers;
import voice.global.LogUtils;
import voice.util.DialogFactory;

final class OperationClickListener implements View.OnClickListener {
	final HistoryAdapter owner;
	
	OperationClickListener(HistoryAdapter adapter) {
		this.owner = adapter;
	}
	
	public final void onClick(View view) {
		if (!LocalUsers.isLoggedIn()) {
			final ListenRoom room = this.owner.room;
			this.owner.room.getString(2131165668);
			DialogFactory.showLoginRequiredDialog(room, 1);
		} else {
			HistoryHolder h = (HistoryHolder) view.getTag();
			LogUtils.logDebug("HistoryAdapter", "operationListener holder--"
								+ h);
			if (h != null && h.song != null) {
				// Stays 0 when no current user is known.
				long userId = 0L;
				if (this.owner.socketHelper != null
				                && this.owner.socketHelper.currentUser != null) {
					userId = this.owner.socketHelper.currentUser.userId;
				}

				// The drawing cache must be on for getDrawingCache to give the cover image; it is
				// turned off again once the panel is shown.
				h.cover.setDrawingCacheEnabled(true);
				final Bitmap bmp =
					Bitmap.createBitmap(h.cover.getDrawingCache());
				if (this.owner.room != null
				                && this.owner.room.roomPanel == null) {
					this.owner.room.roomPanel =
						new ListenRoomPanel(this.owner.room);
				}

				this.owner.room.roomPanel.show(h.song,
					userId, bmp, this.owner.mode);
				h.cover.setDrawingCacheEnabled(false);
			}
		}

	}

}
