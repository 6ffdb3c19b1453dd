/*
 * PropsDialog attaches this handler to its right button, which it keeps hidden; onClick does
 * nothing.
 */
package voice.propsbag;

import android.view.View;

final class ThirdClickListener implements View.OnClickListener {
    final PropsDialog owner;

    ThirdClickListener(PropsDialog propsdialog) {
        owner = propsdialog;
    }

    @Override
    public final void onClick(View view) {
    }
}
