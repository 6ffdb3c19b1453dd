/*
 * Opens the singing history panel from the bottom bar. After the shared 300 ms debounce it closes
 * any visible gift view, rebuilds the history panel if release cleared it, and shows its current
 * tab. No login or network check is made.
 */
package room.show;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

final class HistoryClickListener implements View.OnClickListener {
    final BottomBar bottomBar;

    HistoryClickListener(BottomBar bottomBar) {
        this.bottomBar = bottomBar;
    }

    @Override
    public final void onClick(View v) {

        if (System.currentTimeMillis() - bottomBar.lastClickTime > 300) {
            bottomBar.lastClickTime = System.currentTimeMillis();
            if (bottomBar.listenRoom != null) {

                if (bottomBar.listenRoom.giftView != null && bottomBar.listenRoom.giftView.isShowing()) {
                    bottomBar.listenRoom.giftView.hide();
                }

                bottomBar.ensureHistoryView();

                bottomBar.historyView.showCurrentTab();

                MobclickAgent.onEvent(bottomBar.listenRoom, "box_bottombar_click", "演唱历史");

            }
        }
    }
}
