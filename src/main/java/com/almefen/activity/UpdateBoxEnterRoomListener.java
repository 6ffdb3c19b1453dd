/*
 * Click handler on the box upgrade list that opens ListenRoom and finishes UpdateBoxActivity, so
 * back does not return to the list.
 */
package com.almefen.activity;

import android.content.Intent;
import android.view.View;

import room.show.ListenRoom;

final class UpdateBoxEnterRoomListener implements View.OnClickListener {
    final UpdateBoxActivity activity;

    UpdateBoxEnterRoomListener(UpdateBoxActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onClick(View v) {
		//进入宝房
		Intent intent=new Intent(activity,ListenRoom.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
