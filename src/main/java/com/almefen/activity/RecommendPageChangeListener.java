/*
 * Keeps the three tab labels and indicators of RecommendAttentionActivity in step with the
 * ViewPager. Only page selection is handled; the scroll callbacks are left empty.
 */
package com.almefen.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

final class RecommendPageChangeListener implements ViewPager.OnPageChangeListener {
    
    // 页面滑动事件监听器所属的activity
    final RecommendAttentionActivity activity;
    
    // 构造函数
    private RecommendPageChangeListener(RecommendAttentionActivity activity) {
        this.activity = activity;
    }
    
    // 供外部类构造使用
    RecommendPageChangeListener(RecommendAttentionActivity activity, byte accessMarker) {
        this(activity);
    }
    
    /**
     * 页面滚动状态变化事件
     * 
     */
    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
    
    /**
     * 页面滚动中事件
     * 
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
    
    /**
     * 页面选中状态变化事件
     * 
     */
    @Override
    public void onPageSelected(int id) {
        // The selected page's tab gets text color 0xfffe409e and a visible indicator, while the
        // other two get 0xffa7a7a7 and indicators set to GONE. Selecting page 1, for example,
        // highlights tabSecond. The page index is the position in gridViews, which
        // RecommendAttentionHandler fills in message arrival order. Any other position changes
        // nothing.
        switch (id) {
        case 0:
            activity.tabFirst.setTextColor(0xfffe409e);
            activity.tabSecond.setTextColor(0xffa7a7a7);
            activity.tabThird.setTextColor(0xffa7a7a7);
            activity.indicatorFirst.setVisibility(View.VISIBLE);
            activity.indicatorSecond.setVisibility(View.GONE);
            activity.indicatorThird.setVisibility(View.GONE);
            break;
        
        case 1:
            activity.tabSecond.setTextColor(0xfffe409e);
            activity.tabFirst.setTextColor(0xffa7a7a7);
            activity.tabThird.setTextColor(0xffa7a7a7);
            activity.indicatorSecond.setVisibility(View.VISIBLE);
            activity.indicatorFirst.setVisibility(View.GONE);
            activity.indicatorThird.setVisibility(View.GONE);
            break;
        case 2:
            activity.tabThird.setTextColor(0xfffe409e);
            activity.tabFirst.setTextColor(0xffa7a7a7);
            activity.tabSecond.setTextColor(0xffa7a7a7);
            activity.indicatorThird.setVisibility(View.VISIBLE);
            activity.indicatorFirst.setVisibility(View.GONE);
            activity.indicatorSecond.setVisibility(View.GONE);
            break;
        default:
            break;
        }
    }
    
}
