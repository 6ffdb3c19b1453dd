/*
 * Follow-all button. It joins and URL-encodes the collected followIds and starts
 * FollowByWeiboIdsTask with the activity's handler and user id when the list is not empty. Either
 * way, it opens Home with "select" set to -1.
 */
package com.almefen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.net.URLEncoder;

import com.almefen.network.task.FollowByWeiboIdsTask;
import voice.activity.Home;
import voice.global.LogUtils;

final class RecommendFollowClickListener implements View.OnClickListener {
    
    // 点击事件监听器所属activity
    final RecommendAttentionActivity activity;
    
    // 构造器
    RecommendFollowClickListener(RecommendAttentionActivity activity) {
        this.activity = activity;
    }
    
    /**
     * 推荐关注点击Listener
     * 
     */
    @Override
    public void onClick(View v) {
        String followIds = LogUtils.joinLongList(activity.followIds);
        followIds = URLEncoder.encode(followIds);
        if (activity.followIds != null && !(activity.followIds.isEmpty())) {
            new FollowByWeiboIdsTask(activity.handler, activity.userInfo.userId, followIds).execute();
        }
        // 跳转到Home页面
        Intent intent = new Intent(activity, Home.class);
        Bundle bundle = new Bundle();
        bundle.putInt("select", -1);
        intent.putExtras(bundle);
        // This listener does not finish the activity after starting Home.
        activity.startActivity(intent);
    }
    
}
