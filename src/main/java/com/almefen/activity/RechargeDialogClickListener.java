/*
 * Click handler for a RechargeActivity dialog button, built with a mode. Mode 0 leaves the screen
 * and returns to the origin named by fromWhere; every mode cancels the progress dialog if one
 * exists.
 */
package com.almefen.activity;

import android.content.Intent;
import android.view.View;

import room.show.ListenRoom;

import voice.activity.MiriVoActivity;

final class RechargeDialogClickListener implements View.OnClickListener {
    
    // 模式
    private final int mode;
    
    // 点击事件监听器所属activity
    final RechargeActivity activity;
    
    // 构造器
    RechargeDialogClickListener(RechargeActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }
    
    /**
     * 对话框按钮点击事件
     * 
     * @param v
     *            点击控件
     */
    @Override
    public void onClick(View v) {
        // Any mode other than 0 skips navigation and only cancels the dialog; fromWhere 2 and 3
        // pick the target as the close button does.
        if (mode == 0) {
            if (activity.fromWhere == 2) {
                Intent intent = new Intent(activity, ListenRoom.class);
                activity.startActivity(intent);
            } else if (activity.fromWhere == 3) {
                activity.startActivity(new Intent(activity, MiriVoActivity.class));
            }
            activity.finish();
        }
        if (activity.progressDialog != null) {
            activity.progressDialog.cancel();
        }
    }
    
}
