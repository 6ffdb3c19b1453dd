/*
 * Click handler on the box information screen. It hides the soft keyboard, opens the ListenRoom
 * activity, and then finishes the information screen, so back does not return to it.
 */
package com.almefen.activity;

import android.content.Intent;
import android.view.View;

import room.show.ListenRoom;
import voice.util.ToolUtil;

final class BoxEnterRoomListener implements View.OnClickListener {
	final ShowBoxInformation information;

	BoxEnterRoomListener(ShowBoxInformation information) {
		this.information = information;
	}
	
	@Override
	public void onClick(View v) {
		ToolUtil.hideKeyboard(information);
		Intent intent=new Intent(information,ListenRoom.class);
		information.startActivity(intent);
		information.finish();
		
	}
}
