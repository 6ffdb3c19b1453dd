/*
 * Validates and sends a red packet from RedPacketActivity. For a logged-in user, the typed amount
 * is parsed and checked in order against the coin balance, network state, and the room limits from
 * the box info. It is then sent with packetType through the current listen room's socket helper,
 * and RedPacketSendTask is scheduled one second later.
 */
package com.almefen.activity;

import com.mobile.ktv.chang.R;

import android.view.View;

import java.util.Timer;

import voice.entity.LocalUsers;
import voice.global.GlobalState;
import voice.util.NetworkController;
import voice.util.ToastUtil;

final class RedPacketSendClickListener implements View.OnClickListener {
    
    // 点击事件监听器所属的activity
    final RedPacketActivity activity;
    
    // 构造器
    RedPacketSendClickListener(RedPacketActivity activity) {
        this.activity = activity;
    }
    
    /**
     * 发送红包点击listener
     */
    @Override
    public void onClick(View v) {
        if (!LocalUsers.isLoggedIn()) {
            ToastUtil.showToastRes(activity, R.string.login_alert);
            return;
        }
        int coin;
        // Length is checked before trimming, so input of only spaces passes here, then fails
        // parsing and gets the invalid-amount toast.
        if (activity.amountInput.getText().toString().length() > 0) {
            try {
                coin = Integer.parseInt(activity.amountInput.getText().toString().trim());
            } catch (NumberFormatException e) {
                ToastUtil.showToastText(activity, "请输入正确的金币数！");
                return;
            }
            int length;
            length = activity.amountInput.getText().toString().length();
            if (activity.coinBalance < coin) {
                ToastUtil.showToastText(activity, "您的金币不足！");
            } else if (!NetworkController.isNetworkConnected(activity)) {
                ToastUtil.showToastText(activity, "网络不好了，请重新再试");
            } else if ((coin / GlobalState.retryCount >= activity.minRatio) && (length > 0)) {
                if (GlobalState.retryCount < activity.minNum) {
                    ToastUtil.showToastText(activity, "当前包厢在线人数不能少" + activity.minNum);
                } else {
                    // With no current listen room, nothing is sent and no task is scheduled.
                    if (GlobalState.currentListenRoom != null) {
                        GlobalState.currentListenRoom.socketHelper.sendRedPackage(activity.packetType, coin);
                        GlobalState.unreadSysCount = coin;
                        GlobalState.unreadRoomCount = GlobalState.popNewGiftsCount;
                        // Timer runs RedPacketSendTask on its own thread after 1000 ms.
                        Timer timer = new Timer();
                        timer.schedule(new RedPacketSendTask(this), 1000);
                    }
                }
            } else {
                ToastUtil
                        .showToastText(activity, "发送红包金币数不能少" + (activity.minRatio * GlobalState.retryCount));
            }
        } else {
            ToastUtil.showToastText(activity, "金币数不能为空！");
        }
    }
    
}
