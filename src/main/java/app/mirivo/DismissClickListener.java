/*
 * Cancel button in the panel's more dialog; it only dismisses the dialog, which MoreClickListener
 * keeps for reuse.
 */
package app.mirivo;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final MiriVoPanel owner;

    DismissClickListener(MiriVoPanel owner0) {
        owner = owner0;
    }

    public void onClick(View v) {
        owner.moreDialog.dismiss();
    }
}
