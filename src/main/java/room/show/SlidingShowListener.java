/*
 * On the slide-show event, hides the shade if it is shown, then restores the title bar. The
 * indicator becomes visible or invisible according to its on state, and the action view is shown
 * when present.
 */
package room.show;

import android.view.View;
import com.sliding.SlidingShowCallback;

final class SlidingShowListener implements SlidingShowCallback {
    final ListenRoom room;

    SlidingShowListener(ListenRoom listenRoom) {
        room = listenRoom;
    }

    @Override
    public final void onSlideShow() {
        if (room.shadeView.isShown()) {
            room.shadeView.setVisibility(View.GONE);
        }
        // The title bar steps are skipped entirely when the bar or its views are missing.
        if (room.titleBar != null && room.titleBar.views != null) {
            if (room.titleBar.isIndicatorOn()) {
                room.titleBar.views.indicatorView.setVisibility(View.VISIBLE);
                room.titleBar.views.indicatorView.invalidate();
            } else {
                // INVISIBLE keeps the indicator's space in the layout, unlike the GONE used when
                // hiding.
                room.titleBar.views.indicatorView.setVisibility(View.INVISIBLE);
            }
            if (room.titleBar.views.actionView != null) {
                room.titleBar.views.actionView.setVisibility(View.VISIBLE);
            }
        }
    }
}
