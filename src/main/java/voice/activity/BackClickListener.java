package voice.activity;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

/**
 * A back button that does what the Back key does on its screen: the screen's own Back handling
 * (an exit question while recording or mixing) runs first, otherwise the screen closes.
 */
final class BackClickListener implements View.OnClickListener {
    final Activity activity;

    BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View paramView) {
        // Down, then up, as a real press sends them: Activity tracks Back on the down and calls
        // onBackPressed on the up.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
