/*
 * Click listener that dismisses the dialog it was given without cancelling it, so no
 * OnCancelListener runs.
 */
package voice.util;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

final class DismissDialogListener implements OnClickListener {
    
    private final Dialog dialog;
    
    DismissDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
    
}
