package voice.fragment;

import android.content.Intent;
import android.view.KeyEvent;

/** What Home hands on to the fragment that shows the box (Home.roomFragment). */
public interface FragmentCallbacks {

	/** True when the key was used. */
	boolean onKeyDown(int keyCode, KeyEvent event);

	/** True when the result was used. */
	boolean handleActivityResult(int requestCode, int resultCode, Intent data);

	/** The box was closed. */
	default void boxClosed() {
	}

	/** The fragment was hidden. */
	default void onHide() {
	}
}
