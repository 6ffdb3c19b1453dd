/*
 * Opens the room's public chat input from the bottom bar chat button. The tap must pass the shared
 * 300 ms debounce and then the network, login and mute checks. Any open gift view is closed first.
 * A logged-out user gets the login dialog instead of chat.
 */
package room.show;

import com.mobile.ktv.chang.R;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import voice.entity.LocalUsers;
import voice.util.DialogFactory;
import voice.util.NetworkState;
import voice.util.ToastUtil;

final class ChatClickListener implements View.OnClickListener {
    final BottomBar bottomBar;

    ChatClickListener(BottomBar bottomBar) {
        this.bottomBar = bottomBar;
    }

    @Override
    public final void onClick(View v) {
        if (System.currentTimeMillis() - bottomBar.lastClickTime > 300) {
            if (bottomBar.listenRoom != null) {

                // Without network the click stops here with a toast, before the gift view is
                // touched.
                if (!NetworkState.isNetworkAvailable(bottomBar.listenRoom)) {
                    ToastUtil.showToastText(bottomBar.listenRoom, bottomBar.listenRoom.getString(R.string.no_net));
                    return;
                }
                if (bottomBar.listenRoom.giftView != null && bottomBar.listenRoom.giftView.isShowing()) {
                    bottomBar.listenRoom.giftView.hide();
                }
                if (!LocalUsers.isLoggedIn()) {
                    ListenRoom room = bottomBar.listenRoom;
                    bottomBar.listenRoom.getString(R.string.notify_available_after_login);
                    DialogFactory.showLoginRequiredDialog(room, 1);
                } else {
                    // A muted room leaves chat closed with no message shown.
                    if (bottomBar.listenRoom.isMuted()) {
                        return;
                    }
                    bottomBar.ensureChatPanel();
                    // 直接键盘弹起
                    bottomBar.lastClickTime = System.currentTimeMillis();
                    // Public mode with target 0 and no name, which sets the hint for speaking to
                    // everyone.
                    bottomBar.chatPanel.show(true, 0, null);
                    MobclickAgent.onEvent(bottomBar.listenRoom, "box_bottombar_click", "聊天");
                }
            }
        }
    }
}
