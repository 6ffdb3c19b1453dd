/*
 * Click listener that opens Home with an extras bundle holding "select" set to the fixed value 2,
 * then cancels its dialog and reports event 13.
 */
package voice.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import voice.activity.Home;

final class HomeClickListener implements OnClickListener {
    
    private final Context context;
    private final Dialog  dialog;
    private final int     select = 2;
    
    HomeClickListener(Context context, Dialog dialog) {
        this.context = context;
        this.dialog  = dialog;
    }
    
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, Home.class);
        Bundle bundle = new Bundle();  
        bundle.putInt("select", select); 
        intent.putExtras(bundle);
        // No FLAG_ACTIVITY_NEW_TASK is added, so the context must be able to start activities
        // directly, such as an Activity.
        context.startActivity(intent);
        dialog.cancel();
        EventTracker.trackPlayerEvent(context, 13);
    }
}
