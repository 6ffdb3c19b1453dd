/*
 * Shows a full-screen popup card over an activity, filled with the song's name and singer. The
 * start button and any other way the popup closes both end in the popup's own dismiss callback,
 * which passes the close on to the registered DismissListener, so the owner hears of it either
 * way. The listener can be set after construction because the callback reads the field only when
 * it fires.
 */
package voice.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mobile.ktv.chang.R;
import voice.entity.Song;

/**
 * The card over the recording screen before singing starts: the song and its singer, and a
 * start button that closes it. Closing it tells the DismissListener.
 */
public final class SingOverlayView {
	private final PopupWindow popup;
	private DismissListener dismissListener;

	public SingOverlayView(Activity activity, Song song) {
		View view = View.inflate(activity, R.layout.pop_sing_overlay, null);
		((TextView) view.findViewById(R.id.sing_overlay_song)).setText(song.name);
		((TextView) view.findViewById(R.id.sing_overlay_singer)).setText(song.singer);
		// MATCH_PARENT both ways, so the card covers the whole window it is shown in.
		popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// The listener is optional, so the card can close with nothing registered; only
				// the most recently set listener is called.
				if (dismissListener != null) {
					dismissListener.onDismiss();
				}
			}
		});
		view.findViewById(R.id.sing_overlay_start).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Goes through dismiss() rather than the popup itself, so a tap after the card has
				// closed does nothing.
				dismiss();
			}
		});
	}

	public void setDismissListener(DismissListener listener) {
		dismissListener = listener;
	}

	public void show(View parent) {
		// Centred with no offset; parent only gives the window to show in.
		popup.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	public void dismiss() {
		// The isShowing guard makes repeated calls harmless.
		if (popup.isShowing()) {
			popup.dismiss();
		}
	}
}
