/*
 * Click handler that opens the ListenRoom activity from the gift screen with a plain intent
 * carrying no extras.
 */
package com.almefen.activity;

import android.content.Intent;
import android.view.View;

import room.show.ListenRoom;

final class GiftEnterRoomClickListener implements View.OnClickListener {
	final BoxInsideGiftActivity owner;
	GiftEnterRoomClickListener(final BoxInsideGiftActivity activity) {
		owner = activity;
	}
	@Override
	public final void onClick(View arg0) {
		Intent t = new Intent(owner, ListenRoom.class);
		owner.startActivity(t);
	}
}
