/*
 * Click listener that cancels its stored dialog; cancelling, unlike dismissing, also triggers the
 * dialog's OnCancelListener.
 */
package voice.util;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

final class CancelNoticeListener implements OnClickListener {
    
    private final Dialog dialog;
    CancelNoticeListener(Dialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
    
}
