/*
 * Receives room connection events and reflects them in the listen room's UI. A successful login
 * posts a welcome line, shows any notice, starts the chat timer, shows the room name, reloads the
 * current user and refreshes the mic list. It also stores the introduce text and the name in
 * roomInfo. Each failure callback hides loading and toasts a resource message. The post-login
 * check records whether the current user holds a mic.
 */
package room.show;

import android.text.TextUtils;
import room.util.RoomCallback;
import voice.global.GlobalState;
import voice.global.LogUtils;
import voice.util.ToastUtil;

final class ListenRoomCallback implements RoomCallback {
    final ListenRoom room;

    ListenRoomCallback(ListenRoom listenRoom) {
        room = listenRoom;
    }

    @Override
    public final void onRoomInfoError() {
        ToastUtil.showToastText(room, "登陆包厢参数错误");
    }

    @Override
    public final void onLoginSuccess(int phoneType, String roomName, String introduce) {
        LogUtils.logInfo(room.logTag, "登录包厢成功 enterSuccess introduce: " + introduce + ",phonetype :" + phoneType
                + ",chatManager:" + room.chatManager);
        // roomName must be non-null, because its length is logged before the emptiness check
        // below.
        LogUtils.logInfo(room.logTag, "登录包厢成功 enterSuccess roomname: " + roomName + ",roomname.length()-->" + roomName.length());
        // introduce is stored only when the chat manager exists, and is stored even if it is
        // empty.
        if (room.chatManager != null) {
            room.chatManager.addSystemInfo("登录成功，欢迎进入包厢~");
            if (!TextUtils.isEmpty(introduce)) {
                room.chatManager.showBoxNotice(introduce);
            }
            room.chatManager.startTimer();

            room.roomInfo.roomIntroduce = introduce;
        }
        if (!TextUtils.isEmpty(roomName) && room.topController != null) {
            room.topController.showNotice(roomName);

            // The name is stored only if it is non-empty and the top controller exists.
            room.roomInfo.roomName = roomName;
        }
        // Each remaining step is skipped on its own when its part of the room is absent.
        if (room.bottomBar != null) {
            room.bottomBar.loadCurrentUser();
        }
        if (room.micManager != null) {
            room.micManager.refreshList();
        }
    }

    @Override
    public final void showStatus(String text) {
        if (room.chatManager != null) {
            room.chatManager.addSystemInfo(text);
        }
    }

    @Override
    public final void onKicked(boolean isFull) {
        room.hideLoading();
        // isFull selects which of the two kick messages is shown.
        if (isFull) {
            ToastUtil.showToastRes(room, 2131165948);
        } else {
            ToastUtil.showToastRes(room, 2131165949);
        }
    }

    @Override
    public final void onLoginElsewhere() {
        room.hideLoading();
        ToastUtil.showToastRes(room, 2131165955);
    }

    @Override
    public final void onError(String str) {
        room.hideLoading();
        if (!TextUtils.isEmpty(str)) {
            ToastUtil.showToastText(room, str);
        }
    }

    @Override
    public final void onBlockedByOwner(boolean adminOrOwner) {
        room.hideLoading();
        // Without adminOrOwner, loading is hidden but no toast appears.
        if (adminOrOwner) {
            ToastUtil.showToastRes(room, 2131165950);
        }
    }

    @Override
    public final void onServerConnectFail() {
        room.hideLoading();
        ToastUtil.showToastRes(room, 2131165964);
    }

    @Override
    public final void onBlacklisted() {
        room.hideLoading();
        ToastUtil.showToastRes(room, 2131165963);
    }

    @Override
    public final void onNeedFollow() {
        room.hideLoading();
        ToastUtil.showToastRes(room, 2131165967);
    }

    @Override
    public final void onPasswordLocked() {
        room.hideLoading();
        ToastUtil.showToastRes(room, 2131165968);
    }

    @Override
    public final void onPostLoginCheck() {
        // scrollPosition becomes 1 when the current user's index is a key of micsById, otherwise
        // 0. The index is boxed as a Long for the lookup, so only Long keys can match.
        GlobalState.scrollPosition = room.socketHelper.micsById.containsKey(Long.valueOf(room.socketHelper.currentUserIdx)) ? 1 : 0;
        if (room.bottomBar != null) {
            room.bottomBar.updateOrderIcon();
        }
    }
}
