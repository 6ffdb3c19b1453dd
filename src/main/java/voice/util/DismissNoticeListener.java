/*
 * Click listener that dismisses its dialog; being a dismiss, not a cancel, it leaves any
 * OnCancelListener untouched.
 */
package voice.util;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

final class DismissNoticeListener implements OnClickListener {
    
    private final Dialog dialog;
    DismissNoticeListener(Dialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
    
}
