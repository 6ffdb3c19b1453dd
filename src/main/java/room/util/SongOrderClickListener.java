/*
 * Handles the order-song button in a room. After hiding the chat panel it checks login, whether
 * the room is busy, and the room's pageIndex. It then opens the KTVHome song screen, marked as
 * coming from the room, sets the global layout and pending modes, and logs an analytics event.
 */
package room.util;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import voice.activity.KTVHome;
import voice.entity.LocalUsers;
import voice.global.GlobalState;
import voice.util.DialogFactory;

final class SongOrderClickListener implements View.OnClickListener {
    final MicManager micManager;

    SongOrderClickListener(MicManager micManager) {
        this.micManager = micManager;
    }

    @Override
    public final void onClick(View view) {
        // The click is ignored while dataLoaded is true or without a room screen. A busy room ends
        // the click silently after the chat panel is hidden.
        if (!this.micManager.dataLoaded && this.micManager.listenRoom != null) {
            if (!(this.micManager.listenRoom.chatPanel == null || !this.micManager.listenRoom.chatPanel.isShowing())) {
                this.micManager.listenRoom.chatPanel.hide();
            }
            if (!LocalUsers.isLoggedIn()) {
                this.micManager.listenRoom.getString(2131165668);
                DialogFactory.showLoginRequiredDialog(this.micManager.listenRoom, 1);
            } else if (!this.micManager.listenRoom.isBusy()) {
                Intent mSong;
                // pageIndex 0 blocks ordering with a message. pageIndex 2 needs a current user
                // level of at least 50: a level 49 user sees a message, and a level 50 user goes
                // on. With no room info, room manager or current user, these checks are skipped
                // and the song screen opens.
                if (!(this.micManager.listenRoom == null || this.micManager.listenRoom.roomInfo == null)) {
                    if (this.micManager.listenRoom.roomInfo.pageIndex == 0) {
                        DialogFactory.showMessageDialog(this.micManager.listenRoom, this.micManager.listenRoom.getString(2131166005));
                        return;
                    } else if (this.micManager.listenRoom.roomInfo.pageIndex == 2 && this.micManager.roomManager != null && this.micManager.roomManager.currentUser != null && this.micManager.roomManager.currentUser.level < 50) {
                        DialogFactory.showMessageDialog(this.micManager.listenRoom, this.micManager.listenRoom.getString(2131166009));
                        return;
                    }
                }
                mSong = new Intent(this.micManager.listenRoom, KTVHome.class);
                mSong.putExtra("isFromRoom", true);
                this.micManager.listenRoom.startActivity(mSong);
                GlobalState.layoutMode = 1;
                GlobalState.pendingMode = 2;
                MobclickAgent.onEvent(this.micManager.listenRoom, "box_bottombar_click", "无歌排麦");
            }
        }
    }
}
