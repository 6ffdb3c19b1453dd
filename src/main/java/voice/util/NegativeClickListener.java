/*
 * Handles the negative button. It sets the shared clicked flag first, so the dismiss that follows
 * does not notify too, then calls onNegative and closes the dialog if one exists.
 */
package voice.util;

import android.view.View;

final class NegativeClickListener implements android.view.View.OnClickListener {


    final ConfirmDialog dialog;

    NegativeClickListener(ConfirmDialog confirmdialog) {
        this.dialog = confirmdialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.clicked = true;
        if (dialog.callback != null)
            dialog.callback.onNegative();
        if (dialog.dialog != null)
            dialog.dialog.dismiss();
    }
}
