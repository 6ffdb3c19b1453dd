/*
 * Receives the count of followed users singing in rooms and stores the count, length and avatar
 * buffer on the fragment. It then posts 40001 so the banner updates on the handler's thread.
 */
package com.almefen.ui;

import voice.chatroom.udp.BoxHomeListener;
import voice.global.LogUtils;

final class FriendsBoxListener implements BoxHomeListener {
    final BoxListFragment host;
    FriendsBoxListener(BoxListFragment fragment) {
        host = fragment;
    }

    @Override
    public final void getFriendsBoxInfo(int nNum, byte[] buffer, int nLen) {
        //关注的人在包厢唱歌
        LogUtils.logInfo(host.logTag, "歌友在包厢的信息 attentRoomInfo, nNum:" + nNum + ", buffer:" + buffer + ", nLen:" + nLen);
        // Nothing is stored or posted when the buffer is null or the count is 0.
        if (buffer != null && nNum > 0) {
            host.boxState = nNum;
            host.friendPage = nLen;
            host.avatarBytes = buffer;
            host.refreshHandler.sendEmptyMessage(40001);
        }
    }
}
