/*
 * Click handler bound to a PropsSendDialog, whose onClick has an empty body.
 */
package voice.propsbag;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
    final PropsSendDialog owner;

    EmptyClickListener(PropsSendDialog dialog) {
        owner = dialog;
    }

    @Override
    public final void onClick(View view) {
    }
}
