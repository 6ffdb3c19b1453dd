/*
 * Applies background results to RedPacketActivity. A balance message stores the coin count and
 * shows it. A box-info message copies minNum, minRatio and description, which
 * RedPacketSendClickListener checks, and shows the cleaned description. Other codes are ignored.
 */
package com.almefen.activity;

import android.os.Handler;
import android.os.Message;

import com.almefen.model.BoxInfo;
import com.almefen.network.NetUtils;

final class RedPacketHandler extends Handler {
    
    // 该Handler所属的activity
    final RedPacketActivity activity;
    
    // 构造器
    RedPacketHandler(RedPacketActivity activity) {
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
        switch (msg.what) {
        // 刷新余额
        case 20171:
            activity.coinBalance = (Integer) msg.obj;
            activity.balanceText.setText((activity.coinBalance) + "");
            break;
        
        // 在线数，最小个数等
        case 20239:
            activity.boxInfo = (BoxInfo) msg.obj;
            activity.minNum = activity.boxInfo.minNum;
            activity.minRatio = activity.boxInfo.minRatio;
            activity.description = activity.boxInfo.description;
            String description = NetUtils.cleanText(activity.description);
            // Literal backslash-n pairs in the cleaned description become real line breaks.
            description = description.replace("\\n", "\n");
            activity.descriptionText.setText(description);
            break;
        }
    }
    
}
