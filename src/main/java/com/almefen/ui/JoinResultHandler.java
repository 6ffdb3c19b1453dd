/*
 * Acts on the status answer to a join request. 50001 records no box, swaps in the create button
 * and opens box creation. 20131 records one box and enters the returned room. Other codes are
 * ignored, and exceptions inside the switch are logged.
 */
package com.almefen.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.almefen.activity.CreateBoxActivity;
import com.almefen.model.BoxInfo;

import room.show.ListenRoom;
import voice.global.GlobalState;
import voice.global.LogUtils;

final class JoinResultHandler extends Handler {

    private final BoxListFragment fragment;

    JoinResultHandler(BoxListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        try {
            switch (msg.what) {
                case 50001:
                    GlobalState.itemCount = 0;
                    fragment.joinButton.setVisibility(View.GONE);
                    fragment.createButton.setVisibility(View.VISIBLE);

                    Intent intent = new Intent(fragment.activity, CreateBoxActivity.class);
                    fragment.startActivity(intent);
                    break;
                case 20131:
                    GlobalState.itemCount = 1;

                    // The box arrives as the message object. A room is entered only for a non-null
                    // box with roomId above 0; roomId 0, for example, changes nothing on screen.
                    BoxInfo info = (BoxInfo) msg.obj;
                    LogUtils.logVerbose(fragment.logTag, "info.roomname-->" + info.roomName);
                    if (info != null && info.roomId > 0) {
                        ListenRoom.enterRoom(fragment.activity, info);
                        // The join button, disabled when the view is built, is enabled here, but
                        // only after a room has been entered.
                        fragment.joinButton.setEnabled(true);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

}
