/*
 * Task posted by the play helper's play that loads the bound row's song into the room player,
 * passing the song id as a string along with its URL.
 */
package room.show;

import android.text.TextUtils;

final class PlayerInfoRunnable implements Runnable {
    final HistoryPlayerHelper helper;

    PlayerInfoRunnable(HistoryPlayerHelper playerHelper) {
        helper = playerHelper;
    }

    @Override
    public final void run() {
        // If the player, row, song or URL is missing, nothing is loaded.
        if (helper.historyView.roomPlayer == null
                || helper.holder == null
                || helper.holder.song == null
                || TextUtils.isEmpty(helper.holder.song.musicUrl)) {
            return;
        }
        helper.historyView.roomPlayer.load("" + helper.holder.song.id, helper.holder.song.musicUrl);
    }
}
