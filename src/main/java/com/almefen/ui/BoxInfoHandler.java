/*
 * Handles the reply to a room-info request on the handler's thread. Message 20162 carrying a
 * BoxInfo with a positive roomId opens that room through ListenRoom.enterRoom. Each normal path
 * then clears AppStatus.pendingRoomId.
 */
package com.almefen.ui;

import android.os.Handler;
import android.os.Message;

import room.show.ListenRoom;

import voice.global.AppStatus;
import voice.global.LogUtils;

import com.almefen.model.BoxInfo;

final class BoxInfoHandler extends Handler {
    final BoxListFragment host;
    BoxInfoHandler(BoxListFragment fragment) {
        host = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            int errorCode = msg.what;
            switch (errorCode) {
                case 20162: //包厢信息
                    if (msg.obj != null) {
                        // The cast throws ClassCastException for any other object type, and the
                        // catch below only logs it, leaving pendingRoomId as it was.
                        BoxInfo boxInfo = (BoxInfo) msg.obj;
                        LogUtils.logVerbose(host.logTag, "获取包厢信息：" + boxInfo);
                        if (boxInfo != null && boxInfo.roomId > 0) {
                            ListenRoom.enterRoom(host.activity, boxInfo);
                            // Cleared after entering so that BoxLoadTask, which checks
                            // pendingRoomId > 0, does not request the same room again.
                            AppStatus.pendingRoomId = 0;
                            return;
                        }
                    }
                    // A reply with no BoxInfo, or with roomId 0, also clears the pending id,
                    // dropping the request.
                    AppStatus.pendingRoomId = 0;
                    break;

                default:
                    AppStatus.pendingRoomId = 0;
                    break;
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }
}
