/*
 * Click listener that dismisses its stored dialog; dismissing skips the OnCancelListener that
 * cancelling would invoke.
 */
package voice.util;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

final class DismissFavoriteListener implements OnClickListener {
    
    private final Dialog dialog;
    
    DismissFavoriteListener(Dialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
    
}
