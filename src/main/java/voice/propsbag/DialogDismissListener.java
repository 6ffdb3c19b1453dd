/*
 * When the props dialog closes, this makes the floating bag button visible again and clears its
 * recorded activity, which onActivityResumed compares against.
 */
package voice.propsbag;

import android.content.DialogInterface;
import android.view.View;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
    final FloatingBagButton owner;

    DialogDismissListener(FloatingBagButton prop) {
        owner = prop;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        owner.bagView.setVisibility(View.VISIBLE);
        owner.activity = null;
    }
}
