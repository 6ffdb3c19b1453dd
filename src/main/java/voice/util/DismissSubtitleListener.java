/*
 * Click listener that dismisses the dialog it holds; dismiss() does not invoke the dialog's
 * OnCancelListener, unlike cancel().
 */
package voice.util;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

final class DismissSubtitleListener implements OnClickListener {
    
    private final Dialog dialog;
    DismissSubtitleListener(Dialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
    
}
