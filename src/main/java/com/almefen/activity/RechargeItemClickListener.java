/*
 * Handles a tap on a coin-plan row. After playing a sound, it makes the tapped plan selectedCoin,
 * leaves exactly that one plan marked initialized, and redraws the list.
 */
package com.almefen.activity;

import android.view.View;
import android.widget.AdapterView;

import com.almefen.model.RechargeCoinType;

final class RechargeItemClickListener implements AdapterView.OnItemClickListener {
    
    // 充值金额列表项选择事件监听器所属activity
    final RechargeActivity activity;
    
    // 构造器
    RechargeItemClickListener(RechargeActivity activity) {
        this.activity = activity;
    }
    
    /**
     * 充值金额类型选择listener
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
        activity.playSound();
        RechargeCoinType rechargeCoinType = null;
        // With a null or empty coinList the tap only plays the sound. Position must index coinList
        // in the same order coinAdapter shows it.
        if (activity.coinList != null && activity.coinList.size() > 0) {
            activity.selectedCoin = (RechargeCoinType) activity.coinList.get(position);
            for (int i = 0; i < activity.coinList.size(); i++) {
                rechargeCoinType = (RechargeCoinType) activity.coinList.get(i);
                if (rechargeCoinType.initialized) {
                    rechargeCoinType.initialized = false;
                }
            }
            activity.selectedCoin.initialized = true;
            activity.coinAdapter.notifyDataSetChanged();
        }
    }
    
}
