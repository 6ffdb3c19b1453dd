package app.mirivo;

import android.view.View;

import voice.global.GlobalState;
import voice.util.ToastUtil;

/**
 * Play order button (the view with the play_pause id shows the order icon); without a song a tap
 * shows a hint, and while seeking it is refused with a toast.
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
                // The order is switched before the play status is saved, so the saved state
                // follows the switch.
                owner.togglePlayOrder();
                GlobalState.savePlayStatus();
            }
        }
    }
}
