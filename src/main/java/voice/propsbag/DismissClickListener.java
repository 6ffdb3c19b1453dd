/*
 * Click handler that dismisses the owning PropsSendDialog when its view is tapped.
 */
package voice.propsbag;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final PropsSendDialog owner;

    DismissClickListener(PropsSendDialog dialog) {
        owner = dialog;
    }

    @Override
    public final void onClick(View view) {
        owner.dismiss();
    }
}
