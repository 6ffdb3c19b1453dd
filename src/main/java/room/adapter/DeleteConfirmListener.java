/*
 * Confirms deletion of a history row: if the player is on this row it is stopped and detached,
 * then seekLater gets the song id, the cached holder is dropped and the dialog is closed.
 */
package room.adapter;

import android.view.View;

final class DeleteConfirmListener implements View.OnClickListener {
	final HistoryHolder holder;

	DeleteConfirmListener(HistoryHolder holder) {
		this.holder = holder;
	}

	public final void onClick(View view) {
		if (this.holder.adapter.player.holder == this.holder) {
			this.holder.adapter.player.stop();
			this.holder.adapter.player.setHolder(null);
		}

		this.holder.adapter.player.seekLater(this.holder.song.id);
		// With the holder gone, the next getView for this song id builds a fresh one.
		this.holder.adapter.holders.remove(this.holder.song.id);
		if (this.holder.deleteDialog != null) {
			this.holder.deleteDialog.cancel();
		}

	}

}
