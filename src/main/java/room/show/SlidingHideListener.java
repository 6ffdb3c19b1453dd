/*
 * When the slide-hide event fires and the menu is no longer showing, hides the title bar's action
 * view and, if there is one, its indicator.
 */
package room.show;

import android.view.View;
import com.sliding.SlidingHideCallback;

final class SlidingHideListener implements SlidingHideCallback {
    final ListenRoom room;

    SlidingHideListener(ListenRoom listenRoom) {
        room = listenRoom;
    }

    @Override
    public final void onSlideHide() {
        // Does nothing while the menu is still showing.
        if (!room.slidingMenu.isMenuShowing()) {
            if (room.titleBar.hasIndicator()) {
                room.titleBar.views.indicatorView.setVisibility(View.GONE);
            }
            room.titleBar.views.actionView.setVisibility(View.GONE);
        }
    }
}
