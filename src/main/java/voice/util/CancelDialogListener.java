/*
 * Click listener that cancels its dialog rather than dismissing it, so any OnCancelListener on
 * that dialog also runs.
 */
package voice.util;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

final class CancelDialogListener implements OnClickListener {
    
    private final Dialog dialog;
    CancelDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
    
}
