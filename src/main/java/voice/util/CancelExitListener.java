/*
 * Click listener that cancels, not dismisses, the dialog it holds, so the dialog's cancel listener
 * also fires.
 */
package voice.util;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

final class CancelExitListener implements OnClickListener {
    
    private final Dialog dialog;
    
    CancelExitListener(Dialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
    
}
