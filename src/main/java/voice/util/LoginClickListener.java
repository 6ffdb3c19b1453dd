/*
 * Click listener that opens Login carrying the caller's loginFrom value as the "loginFrom" extra,
 * then cancels the dialog it was created with.
 */
package voice.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import voice.activity.Login;

final class LoginClickListener implements OnClickListener {
    
    private final Context context;
    private final int     loginFrom;
    private final Dialog  dialog;
    
    LoginClickListener(Context context, int from, Dialog dialog) {
        this.context = context;
        this.loginFrom = from;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, Login.class);
        Bundle bundle = new Bundle();  
        bundle.putInt("loginFrom", loginFrom);      
        intent.putExtras(bundle);
        // Without a new-task flag, the context passed in has to be one that can launch activities
        // directly, such as an Activity.
        context.startActivity(intent);
        dialog.cancel();
    }
}
