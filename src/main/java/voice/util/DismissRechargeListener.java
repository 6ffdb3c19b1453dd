/*
 * Click listener that dismisses its dialog and then reports event 15 through EventTracker with the
 * stored context; no activity is started.
 */
package voice.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

final class DismissRechargeListener implements OnClickListener {
    
    private final Dialog  dialog;
    private final Context context;
    
    DismissRechargeListener(Dialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }
    
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        EventTracker.trackPlayerEvent(context, 15);
    }
}
