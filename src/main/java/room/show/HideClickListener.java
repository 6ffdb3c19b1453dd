/*
 * A click closes the room's overlay and then sets overlayView to GONE, removing it from layout.
 */
package room.show;

import android.view.View;

final class HideClickListener implements View.OnClickListener {
	final ListenRoom room;

	HideClickListener(ListenRoom r) {
		room = r;
	}

	@Override
	public final void onClick(View v) {
		room.overlay.close();
		room.overlayView.setVisibility(View.GONE);
	}
}
