/*
 * Click listener that opens RechargeActivity with "fromWhere" set to the fixed 3, then cancels its
 * dialog and reports event 14 with the same context.
 */
package voice.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.almefen.activity.RechargeActivity;

final class RechargeClickListener implements OnClickListener {
    
    private final Context context;
    private final Dialog  dialog;
    private final int     fromWhere = 3;
    
    RechargeClickListener(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        // 跳转到充值
        Intent intent = new Intent(context, 
                        RechargeActivity.class);
        Bundle bundle = new Bundle();  
        bundle.putInt("fromWhere", fromWhere);  
        intent.putExtras(bundle);
        // Started without a new-task flag, so the context must be one that can launch activities,
        // such as an Activity.
        context.startActivity(intent);
        dialog.cancel();
        EventTracker.trackPlayerEvent(context, 14);
    }
}
