/*
 * Handler owned by a SongListAdapter; its sendMessageAtTime override passes the message straight
 * to the superclass and returns that result.
 */
package app.mirivo;

import android.os.Handler;
import android.os.Message;

final class AdapterHandler extends Handler {
    final SongListAdapter owner;

    AdapterHandler(SongListAdapter owner0) {
        owner = owner0;
    }

    @Override
    public boolean sendMessageAtTime(Message msg, long i) {
        boolean flag = super.sendMessageAtTime(msg, i);
        return flag;
    }
}
