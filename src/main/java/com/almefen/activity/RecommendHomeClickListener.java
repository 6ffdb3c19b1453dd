/*
 * Skip button of RecommendAttentionActivity. It opens Home with the "select" extra set to -1, as
 * the follow button does, but sends no follow request and does not finish the current screen.
 */
package com.almefen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import voice.activity.Home;

final class RecommendHomeClickListener implements View.OnClickListener {
    
    // 点击事件监听器所属activity
    final RecommendAttentionActivity activity;
    
    // 构造器
    RecommendHomeClickListener(RecommendAttentionActivity activity) {
        this.activity = activity;
    }
    
    /**
     * 跳转主页点击Listener
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, Home.class);
        Bundle bundle = new Bundle();
        bundle.putInt("select", -1);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
    
}
