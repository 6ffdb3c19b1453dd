/*
 * Tells the ConfirmCallback about a dismiss unless a click or an earlier cancel set clicked, then
 * sets it so later events stay silent.
 */
package voice.util;

import android.content.DialogInterface;

final class DismissListener implements android.content.DialogInterface.OnDismissListener {

    final ConfirmDialog dialog;

    DismissListener(ConfirmDialog confirmdialog) {
        this.dialog = confirmdialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (!this.dialog.clicked && this.dialog.callback != null)
            this.dialog.callback.onDismiss();
        this.dialog.clicked = true;
    }
}
