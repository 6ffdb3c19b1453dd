package app.mirivo;

import android.view.View;

import voice.global.GlobalState;
import voice.util.ToastUtil;

/**
 * Play/pause button; taps are dropped while input is blocked and refused with a toast while
 * seeking.
 */
final class PlayPauseClickListener implements View.OnClickListener {
    final PlayViewController owner;

    PlayPauseClickListener(PlayViewController controller) {
        owner = controller;
    }

    @Override
    public final void onClick(View v) {
        if (!owner.checkNoSong()) {
            if (owner.seeking) {
                ToastUtil.showToastRes(owner.activity, 2131165414);
            } else {
                // Progress is reset before the play status is saved, so the saved state follows
                // the reset.
                owner.resetProgress();
                GlobalState.savePlayStatus();
            }
        }
    }
}
