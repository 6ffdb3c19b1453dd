/*
 * Tells the ConfirmCallback about a cancel unless a button click or an earlier cancel or dismiss
 * already set the shared clicked flag.
 */
package voice.util;

import android.content.DialogInterface;

final class CancelListener implements android.content.DialogInterface.OnCancelListener {

    final ConfirmDialog dialog;

    CancelListener(ConfirmDialog confirmdialog) {
        this.dialog = confirmdialog;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (!this.dialog.clicked && this.dialog.callback != null)
            this.dialog.callback.onCancel();
        this.dialog.clicked = true;
    }

}
