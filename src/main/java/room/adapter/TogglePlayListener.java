/*
 * Play button handler for history rows: it binds the player to the tapped row, then pauses if the
 * row is playing and plays otherwise.
 */
package room.adapter;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import voice.global.LogUtils;

final class TogglePlayListener implements View.OnClickListener {
	final HistoryAdapter owner;
	
	TogglePlayListener(HistoryAdapter adapter) {
		this.owner = adapter;
	}
	public final void onClick(View view) {
		HistoryHolder h = (HistoryHolder) view.getTag();
		LogUtils.logDebug("HistoryAdapter", "playListener h--" + h);
		owner.player.setHolder(h);
		LogUtils.logDebug("HistoryAdapter", "playListener h.isPlaying--"
							+ h.playing);
		if (h.playing) {
			owner.player.pause();
		} else {
			owner.player.play();
			// After a play with playEnabled set, one analytics event labelled by mode is sent and
			// the flag is cleared, so later plays skip it. mode must index one of the three
			// labels.
			if (owner.player.playEnabled) {
				owner.player.playEnabled = false;
				String[] modeString = {"顺序", "精华", "合唱"};
				MobclickAgent.onEvent(this.owner.room, "box_history_firstListen", modeString[this.owner.mode]);
			}

		}
	}

}
