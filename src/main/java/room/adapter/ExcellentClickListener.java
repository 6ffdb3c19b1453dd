/*
 * Toggles a song's excellent mark from the star icon, whose tag is the row's HistoryInfo. In mode
 * 1 a playing row is stopped first, then the player gets the song id and the opposite type.
 */
package room.adapter;

import android.view.View;

import room.model.HistoryInfo;

import voice.global.LogUtils;

final class ExcellentClickListener implements View.OnClickListener {
	final HistoryAdapter owner;
	
	ExcellentClickListener(HistoryAdapter adapter) {
		this.owner = adapter;
	}
	
	public final void onClick(View view) {
		HistoryInfo info = (HistoryInfo) view.getTag();
		LogUtils.logDebug("HistoryAdapter", "addExcellentListener info--"
							+ info);
		if (info != null) {
			HistoryHolder hodler =
				this.owner.holders.get(info.id);
			if (hodler != null
			                && hodler.playing
			                && this.owner.mode == 1) {
				owner.player.stop();
			}

			// Type 1 sends 0, and any other type sends 1.
			owner.player.updateProgress(info.id,
				(info.type == 1) ? 0 : 1);
		}

	}

}
