/*
 * Receives the gift list result for BottomBar and stores it in the GiftManager singleton. Message
 * 20123 carries a count in arg1 and the list in obj. A positive count with a non-empty list is
 * stored. A count of zero or less falls back to GiftManager.hotGifts. A positive count with a null
 * or empty list changes nothing.
 */
package room.show;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import room.util.GiftManager;

final class BottomBarHandler extends Handler {
    final BottomBar bottomBar;

    BottomBarHandler(BottomBar bottomBar) {
        this.bottomBar = bottomBar;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 20123: // 刷新数据
                if (msg.arg1 > 0) { // 有礼物
                    ArrayList tempGiftList = (ArrayList) msg.obj;
                    // 刷新数据
                    if (tempGiftList != null && !tempGiftList.isEmpty()) {
                        bottomBar.roomDataManager.setGifts(tempGiftList, bottomBar.listenRoom, bottomBar.dataHandler);
                    }
                } else {
                    // 无礼物则使用hot的礼物
                    bottomBar.roomDataManager.setGifts(GiftManager.hotGifts, bottomBar.listenRoom, bottomBar.dataHandler);
                }
                break;
            default:
                break;
        }
    }
}
