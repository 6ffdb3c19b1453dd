/*
 * Handles the mic order button, whose action depends on GlobalState.scrollPosition. At 0 it checks
 * login, the room page and the user's lead count, then opens KTVHome with isFromRoom set and
 * changes two GlobalState mode flags. At 1 it cancels the order through micManager.downMic and
 * disables the button until BottomBar.reset enables it again. Other values do nothing beyond
 * stamping the debounce time.
 */
package room.show;

import com.mobile.ktv.chang.R;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import voice.activity.KTVHome;
import voice.entity.LocalUsers;
import voice.global.GlobalState;
import voice.util.DialogFactory;

final class OrderClickListener implements View.OnClickListener {
    final BottomBar bottomBar;

    OrderClickListener(BottomBar bottomBar) {
        this.bottomBar = bottomBar;
    }

    @Override
    public final void onClick(View v) {
        if (System.currentTimeMillis() - bottomBar.lastClickTime > 300) {
            bottomBar.lastClickTime = System.currentTimeMillis();

            if (bottomBar.listenRoom != null) {
                if (GlobalState.scrollPosition == 0) {

                    // Sets the order icon for state 0, the same icon updateOrderIcon picks.
                    bottomBar.orderButton.setImageResource(R.drawable.livebox_order);

                    if (bottomBar.listenRoom.giftView != null && bottomBar.listenRoom.giftView.isShowing()) {
                        bottomBar.listenRoom.giftView.hide();
                    }
                    if (bottomBar.listenRoom != null) {
                        if (!LocalUsers.isLoggedIn()) {
                            ListenRoom room = bottomBar.listenRoom;
                            bottomBar.listenRoom.getString(R.string.notify_available_after_login);
                            DialogFactory.showLoginRequiredDialog(room, 1);
                        } else {
                            // Without socketHelper or its currentUser the click ends silently.
                            if (bottomBar.listenRoom.socketHelper != null && bottomBar.listenRoom.socketHelper.currentUser != null) {
                                // Page index 0 blocks ordering with a hint dialog. Page 2 needs a
                                // lead of at least 50: lead 49 shows the mic card tip and returns,
                                // while 50 passes. Other pages skip both checks.
                                if (bottomBar.listenRoom != null && bottomBar.listenRoom.roomInfo != null && bottomBar.listenRoom.roomInfo.pageIndex == 0) {
                                    DialogFactory.showMessageDialog(bottomBar.listenRoom, bottomBar.listenRoom.getString(R.string.select_song_tip));
                                    return;
                                }

                                if (bottomBar.listenRoom != null && bottomBar.listenRoom.roomInfo != null && bottomBar.listenRoom.roomInfo.pageIndex == 2) {

                                    if (bottomBar.listenRoom != null && bottomBar.listenRoom.socketHelper != null && bottomBar.listenRoom.socketHelper.currentUser != null
                                            && bottomBar.listenRoom.socketHelper.currentUser.lead < 50) {

                                        // 麦券 < 50
                                        DialogFactory.showMessageDialog(bottomBar.listenRoom, bottomBar.listenRoom.getString(R.string.mic_card_tip));
                                        return;
                                    }
                                }

                                Intent intent = new Intent(bottomBar.listenRoom, KTVHome.class);
                                intent.putExtra("isFromRoom", true);
                                bottomBar.listenRoom.startActivity(intent);

                                GlobalState.layoutMode = 1;
                                GlobalState.pendingMode = 2;
                                MobclickAgent.onEvent(bottomBar.listenRoom, "box_bottombar_click", "排麦");
                            }
                        }
                    }
                } else if (GlobalState.scrollPosition == 1) {
                    // 退排
                    if (bottomBar.listenRoom != null && bottomBar.listenRoom.micManager != null) {
                        // downMic is skipped when micManager is null, but the button is still
                        // disabled and the event logged.
                        bottomBar.listenRoom.micManager.downMic();
                    }
                    // Stays disabled until BottomBar.reset calls setEnabled(true).
                    bottomBar.orderButton.setEnabled(false);
                    MobclickAgent.onEvent(bottomBar.listenRoom, "box_bottombar_click", "取消排麦");
                }
            }
        }
    }
}
