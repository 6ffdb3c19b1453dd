/*
 * Close button handler for RechargeActivity: it reopens the screen named by fromWhere, then
 * reports RESULT_OK and finishes.
 */
package com.almefen.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import room.show.ListenRoom;

import voice.activity.MiriVoActivity;

final class RechargeCloseListener implements View.OnClickListener {
    
    // 点击事件监听器所属activity
    final RechargeActivity activity;
    
    // 构造器
    RechargeCloseListener(RechargeActivity activity) {
        this.activity = activity;
    }
    
    /**
     * 关闭按钮点击事件
     * 
     * @param v
     *            点击控件
     */
    @Override
    public void onClick(View v) {
        // fromWhere 2 opens ListenRoom and 3 opens MiriVoActivity; any other value starts nothing
        // and the screen just finishes.
        if (activity.fromWhere == 2) {
            Intent intent = new Intent(activity, ListenRoom.class);
            activity.startActivity(intent);
        } else if (activity.fromWhere == 3) {
            activity.startActivity(new Intent(activity, MiriVoActivity.class));
        }
        // The result is set before finish() so the calling activity receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
    
}
