/*
 * Handles results for the room list fragment on the handler's thread: a room list arriving, the
 * followed-friends banner appearing, or the adapter being told to redraw. The loading dialog is
 * dismissed first for every message. Any other code is treated as an error and shown as a toast at
 * most once every three seconds.
 */
package com.almefen.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

import com.almefen.model.BoxInfo;

import voice.global.LogUtils;
import voice.util.ToastUtil;

final class FriendsBoxHandler extends Handler {
    final BoxListFragment host;
    FriendsBoxHandler(BoxListFragment fragment) {
        host = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            int errorCode = msg.what;
            host.dismissLoadingDialog();
            switch (errorCode) {
                case 20160: //房间列表
                    if (msg.obj != null) {
                        ArrayList<BoxInfo> updatelist = (ArrayList<BoxInfo>) msg.obj;
                        // stopRefresh runs only when a list arrives, but the join button is
                        // re-enabled even when the list is null.
                        host.refreshLayout.stopRefresh();
                        host.showBoxList(updatelist);
                    }

                    host.joinButton.setEnabled(true);
                    break;

                case 40001: //显示关注的好友
                    LogUtils.logVerbose(host.logTag, "handler SHOW_FIRENDS--" + host.boxState);
                    // boxState holds the friend count set by FriendsBoxListener; e.g. 3 gives a
                    // banner saying 3 followed friends are singing.
                    host.followingText.setText("您关注的" + String.valueOf(host.boxState) + "位朋友正在包厢唱歌");
                    host.followingLayout.setVisibility(View.VISIBLE);
                    break;

                case 50001:
                    if (host.boxAdapter != null) {
                        host.boxAdapter.notifyDataSetChanged();
                    }
                    break;

                default:
                    // Throttle: an error arriving 2 s after the last shown one is dropped, while
                    // one at 3.5 s is shown and resets the timer.
                    if (System.currentTimeMillis() - host.lastUpdateTime > 3000) {
                        host.lastUpdateTime = System.currentTimeMillis();
                        ToastUtil.showErrorToast(host.activity, errorCode);
                    }
                    break;
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }
}
