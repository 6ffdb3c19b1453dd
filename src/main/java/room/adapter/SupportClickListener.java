/*
 * Casts a support vote for the tapped history song by running a SongVoteTask with the adapter's
 * resultHandler, the song's weiboId and id, and 0.
 */
package room.adapter;

import android.view.View;

import com.almefen.network.task.SongVoteTask;

import room.model.HistoryInfo;

final class SupportClickListener implements View.OnClickListener {
	final HistoryAdapter owner;
	
	 SupportClickListener(HistoryAdapter adapter) {
		this.owner = adapter;
	}
	
	public final void onClick(View view) {
		HistoryInfo info = (HistoryInfo) view.getTag();
		if (info != null) {
			(new SongVoteTask(this.owner.resultHandler,
				info.weiboId, info.id, 0)).execute(new Void[0]);
		}

	}

}
