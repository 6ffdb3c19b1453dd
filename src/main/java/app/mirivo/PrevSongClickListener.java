/*
 * Moves to the previous song on tap. It does nothing without a song and refuses with a toast while
 * seeking or when the playlist holds one song or none. Otherwise it calls switchMusic2(-1) at most
 * once per second, using the shared owner.startTime debounce.
 */
package app.mirivo;

import android.view.View;

import voice.global.AppStatus;
import voice.util.ToastUtil;

final class PrevSongClickListener implements View.OnClickListener {
    final PlayViewController owner;

    PrevSongClickListener(PlayViewController controller) {
        owner = controller;
    }

    @Override
    public final void onClick(View v) {
        if (!owner.checkNoSong()) {
            if (owner.seeking) {
                ToastUtil.showToastRes(owner.activity, 2131165414);
            } else if (AppStatus.getInstance().playlist != null && AppStatus.getInstance().playlist.size() <= 1) {
                ToastUtil.showToastRes(owner.activity, 2131166235);
            } else if (System.currentTimeMillis() - owner.startTime > 1000L) {
                owner.startTime = System.currentTimeMillis();
                owner.switchMusic2(-1);
            } else {
                ToastUtil.showToastRes(owner.activity, 2131165240);
            }
        }
    }
}
