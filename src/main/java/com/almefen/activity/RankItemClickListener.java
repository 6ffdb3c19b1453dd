/*
 * Item click handler for the rank list that looks up the clicked position in the activity's
 * rankItems and enters that box's room through ListenRoom.
 */
package com.almefen.activity;

import android.view.View;
import android.widget.AdapterView;

import com.almefen.model.BoxInfo;

import room.show.ListenRoom;

final class RankItemClickListener implements AdapterView.OnItemClickListener {
	final BoxRankActivity owner;
	RankItemClickListener(final BoxRankActivity activity) {
		owner = activity;
	}
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BoxInfo item = (BoxInfo) owner.rankItems.get(position);
		// A null entry at that position is ignored.
		if (null != item) {
				ListenRoom.enterRoom(owner, item);
			}
	}
}
