/*
 * PropsDialog attaches this handler to its left button, which it hides; onClick has an empty body.
 */
package voice.propsbag;

import android.view.View;

/**
 * Click listener for the unlock-all button.
 */
final class SecondClickListener implements View.OnClickListener {
    final PropsDialog owner;

    SecondClickListener(PropsDialog propsdialog) {
        owner = propsdialog;
    }

    @Override
    public final void onClick(View view) {
    }
}
