/*
 * Click listener that calls cancel() on its dialog, so an OnCancelListener set on the dialog runs
 * as well.
 */
package voice.util;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

final class CancelLoginListener implements OnClickListener {
    
    private final Dialog dialog;
    CancelLoginListener(Dialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
    
}
