/*
 * Toggles the room's gift view from the bottom bar gift button. After the shared 300 ms debounce,
 * a logged-out user gets the login dialog and a lost network gets a toast. A muted room does
 * nothing. Otherwise an open gift view is hidden, or a new one is created on first use,
 * initialised and shown.
 */
package room.show;

import com.mobile.ktv.chang.R;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import voice.entity.LocalUsers;
import voice.util.DialogFactory;
import voice.util.NetworkState;
import voice.util.ToastUtil;

final class GiftClickListener implements View.OnClickListener {
    final BottomBar bottomBar;

    GiftClickListener(BottomBar bottomBar) {
        this.bottomBar = bottomBar;
    }

    @Override
    public final void onClick(View v) {
        if (System.currentTimeMillis() - bottomBar.lastClickTime > 300) {
            // The time is stamped before any check, so even a refused tap blocks the next tap on
            // any bar button for 300 ms.
            bottomBar.lastClickTime = System.currentTimeMillis();
            if (bottomBar.listenRoom != null) {
                if (!LocalUsers.isLoggedIn()) {
                    ListenRoom room = bottomBar.listenRoom;
                    bottomBar.listenRoom.getString(R.string.notify_available_after_login);
                    DialogFactory.showLoginRequiredDialog(room, 1);

                } else if (!NetworkState.isNetworkAvailable(bottomBar.listenRoom)) {
                    ToastUtil.showToastText(bottomBar.listenRoom, bottomBar.listenRoom.getString(R.string.no_net));
                } else if (!bottomBar.listenRoom.isMuted()) {
                    if (bottomBar.listenRoom.giftView != null && bottomBar.listenRoom.giftView.isShowing()) {
                        bottomBar.listenRoom.giftView.hide();
                    } else {
                        if (bottomBar.listenRoom.giftView == null) {
                            bottomBar.listenRoom.giftView = new GiftView(bottomBar.listenRoom);
                        }
                        // initView runs on every open, not only right after creation, before
                        // show(null, true).
                        bottomBar.listenRoom.giftView.initView();
                        bottomBar.listenRoom.giftView.show(null, true);
                        // Only opening is reported to analytics; closing the view is not.
                        MobclickAgent.onEvent(bottomBar.listenRoom, "box_bottombar_click", "送礼");
                    }
                }
            }
        }
    }
}
