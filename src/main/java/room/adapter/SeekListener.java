/*
 * Shared by all history seek bars: it remembers the latest progress while dragging, and on release
 * binds the player to the bar's row holder and seeks to that value.
 */
package room.adapter;

import android.widget.SeekBar;

final class SeekListener implements SeekBar.OnSeekBarChangeListener {
	int progress;
	final HistoryAdapter owner;
	
	SeekListener(HistoryAdapter adapter) {
		this.owner = adapter;
	}
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		this.progress = progress;
	}
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}
	public final void onStopTrackingTouch(SeekBar seekBar) {
		HistoryHolder h = (HistoryHolder) seekBar.getTag();
		owner.player.setHolder(h);
		owner.player.setProgress(this.progress);
	}

}
