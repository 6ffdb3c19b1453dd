/*
 * Callback that makes the room's shade view visible when the slide-reveal event fires, and does
 * nothing else.
 */
package room.show;

import android.view.View;
import com.sliding.SlidingRevealCallback;

final class SlidingRevealListener implements SlidingRevealCallback {
    final ListenRoom room;

    SlidingRevealListener(ListenRoom listenRoom) {
        room = listenRoom;
    }

    @Override
    public final void onSlideReveal() {
        room.shadeView.setVisibility(View.VISIBLE);
    }
}
