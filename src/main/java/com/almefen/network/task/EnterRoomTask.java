package com.almefen.network.task;

import android.os.Handler;

import com.almefen.network.ApiUrls;

/**
 * Loads the room to enter (its socket ip and port among the rest): 20162 with the BoxInfo,
 * otherwise the error code (10000 for "00000:failed").
 */
public final class EnterRoomTask extends BoxInfoTask {

    /**
     * Same request and parsing as BoxInfoTask; only the path and the success code 20162 differ.
     */
    public EnterRoomTask(Handler handler, long uid, long roomId) {
        super(handler, uid, roomId, ApiUrls.getRoomInfoPath, 20162);
    }
}
