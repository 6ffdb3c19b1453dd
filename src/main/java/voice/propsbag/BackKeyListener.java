/*
 * Back-key handler for the floating bag button: on the first back press (repeat count 0) it sets
 * the button view to GONE and consumes the event; other keys and repeats return false and pass
 * through.
 */
package voice.propsbag;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener implements View.OnKeyListener {
    final FloatingBagButton owner;

    BackKeyListener(FloatingBagButton prop) {
        owner = prop;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
            owner.bagView.setVisibility(View.GONE);
            flag = true;
        }
        return flag;
    }
}
