/*
 * Handles the confirm button in the same order as the negative one: set clicked, call onConfirm,
 * then dismiss the dialog if it exists, so the dismiss listener stays silent.
 */
package voice.util;

import android.view.View;

final class PositiveClickListener implements android.view.View.OnClickListener {

    final ConfirmDialog dialog;

    PositiveClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.clicked = true;
        if (dialog.callback != null)
            dialog.callback.onConfirm();
        if (dialog.dialog != null)
            dialog.dialog.dismiss();
    }
}
