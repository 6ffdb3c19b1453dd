/*
 * Click listener that dismisses its dialog; unlike cancel(), dismiss() does not fire the dialog's
 * OnCancelListener.
 */
package voice.util;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

final class DismissConfirmListener implements OnClickListener {
    
    private final Dialog dialog;
    
    DismissConfirmListener(Dialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
    
}
