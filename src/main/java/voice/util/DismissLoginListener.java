/*
 * Click listener that closes its dialog with dismiss(), so the dialog's cancel listener is not
 * called.
 */
package voice.util;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

final class DismissLoginListener implements OnClickListener {
    
    private final Dialog dialog;
    DismissLoginListener(Dialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
    
}
