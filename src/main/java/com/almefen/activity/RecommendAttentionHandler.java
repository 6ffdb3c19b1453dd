/*
 * Builds the pages of RecommendAttentionActivity from user lists posted by background tasks. Each
 * of the three list messages stores its users and wraps them in a three-column grid with an
 * AttentionAdapter in mode 0, 1 or 2. It appends that grid as a new ViewPager page and adds the
 * users' ids to followIds, which the follow button later sends. A follow-success message shows a
 * toast, and exceptions are logged instead of thrown.
 */
package com.almefen.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;

import java.util.ArrayList;

import com.almefen.adapter.AttentionAdapter;
import com.almefen.adapter.GridPagerAdapter;
import voice.entity.UserInfo;
import voice.global.LogUtils;
import voice.util.ToastUtil;

final class RecommendAttentionHandler extends Handler {
    
    // 该Handler所属activity
    final RecommendAttentionActivity activity;
    
    // 构造器
    RecommendAttentionHandler(RecommendAttentionActivity activity) {
        this.activity = activity;
    }
    
    /**
     * 消息处理函数
     * 
     * @param msg
     *            收到的消息
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            int key = msg.what;
            // Every message hides the loading view, including the follow-success one.
            if (activity.loadingView.getVisibility() == View.VISIBLE) {
                activity.loadingView.setVisibility(View.GONE);
            }
            // A grid is created for every message, but only the three list cases add it to the
            // pager.
            GridView gridView = new GridView(activity);
            switch (key) {
            case 20232:// 返回的是推荐
                activity.recommendUsers = (ArrayList<UserInfo>) msg.obj;
                // attentionAdapter is replaced on each list, so it always refers to the adapter of
                // the most recently added page.
                activity.attentionAdapter = new AttentionAdapter(activity, activity, activity.recommendUsers, 0);
                gridView.setAdapter(activity.attentionAdapter);
                gridView.setNumColumns(3);
                // Pages are appended in the order the messages arrive. gridViews is the list the
                // pager adapter was built with, so notifyDataSetChanged below exposes the new
                // page.
                activity.gridViews.add(gridView);
                LogUtils.logVerbose(activity.logTag, "gridViewList.size() -- >" + activity.gridViews.size());
                // The first list creates the adapter and attaches it to the ViewPager; later lists
                // only notify it.
                if (activity.pagerAdapter == null) {
                    activity.pagerAdapter = new GridPagerAdapter(activity, activity.gridViews);
                    activity.viewPager.setAdapter(activity.pagerAdapter);
                } else {
                    activity.pagerAdapter.notifyDataSetChanged();
                }
                for (int i = 0; i < activity.recommendUsers.size(); i++) {
                    UserInfo userInfo = (UserInfo) activity.recommendUsers.get(i);
                    // Ids from every list accumulate in followIds; nothing in this handler clears
                    // it.
                    activity.followIds.add(userInfo.userId);
                }
                activity.onUserListLoaded(activity.recommendUsers);
                break;
            case 20233:// 返回的是财富
                // Same steps as the recommended case, with adapter mode 1 and the caifuUsers
                // field.
                activity.caifuUsers = (ArrayList<UserInfo>) msg.obj;
                activity.attentionAdapter = new AttentionAdapter(activity, activity, activity.caifuUsers, 1);
                gridView.setAdapter(activity.attentionAdapter);
                gridView.setNumColumns(3);
                activity.gridViews.add(gridView);
                LogUtils.logVerbose(activity.logTag, "singerCaifu.size() -- >" + activity.caifuUsers.size());
                if (activity.pagerAdapter == null) {
                    activity.pagerAdapter = new GridPagerAdapter(activity, activity.gridViews);
                    activity.viewPager.setAdapter(activity.pagerAdapter);
                } else {
                    activity.pagerAdapter.notifyDataSetChanged();
                }
                for (int i = 0; i < activity.caifuUsers.size(); i++) {
                    UserInfo userInfo = (UserInfo) activity.caifuUsers.get(i);
                    activity.followIds.add(userInfo.userId);
                }
                activity.onUserListLoaded(activity.caifuUsers);
                break;
            case 20234:// 返回的是歌手
                // Same steps again, with mode 2 and singerUsers.
                activity.singerUsers = (ArrayList<UserInfo>) msg.obj;
                activity.attentionAdapter = new AttentionAdapter(activity, activity, activity.singerUsers, 2);
                gridView.setAdapter(activity.attentionAdapter);
                gridView.setNumColumns(3);
                activity.gridViews.add(gridView);
                LogUtils.logVerbose(activity.logTag, "singer.size() -- >" + activity.singerUsers.size());
                if (activity.pagerAdapter == null) {
                    activity.pagerAdapter = new GridPagerAdapter(activity, activity.gridViews);
                    activity.viewPager.setAdapter(activity.pagerAdapter);
                } else {
                    activity.pagerAdapter.notifyDataSetChanged();
                }
                for (int i = 0; i < activity.singerUsers.size(); i++) {
                    UserInfo userInfo = (UserInfo) activity.singerUsers.get(i);
                    activity.followIds.add(userInfo.userId);
                }
                activity.onUserListLoaded(activity.singerUsers);
                break;
            case 20228:
                ToastUtil.showToastText(activity, "关注成功");
                break;
            }
        } catch (Exception e) {
            // Any exception in the cases above is logged and the rest of the message dropped.
            // Steps already done before it, such as adding the grid to gridViews, stay done.
            LogUtils.logException(e);
        }
    }
}
