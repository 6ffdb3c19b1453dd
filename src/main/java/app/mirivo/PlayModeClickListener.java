/*
 * Toggles playback on AppStatus.isPaused and tells owner.handler about it, with 7009 on resume and
 * 7010 on pause; every step needs a loaded song, an activity and its panel.
 */
package app.mirivo;

import android.view.View;

import voice.global.AppStatus;
import voice.util.ToastUtil;

/**
 * Play/pause button (the view with the play_mode id shows the play and pause icons); pausing is
 * debounced, playing on is not.
 */
final class PlayModeClickListener implements View.OnClickListener {
    final PlayViewController owner;

    PlayModeClickListener(PlayViewController controller) {
        owner = controller;
    }

    @Override
    public final void onClick(View v) {
        if (!owner.checkNoSong() && owner.activity != null && owner.activity.panel != null) {
            if (AppStatus.isPaused) {
                if (owner.mainPanel != null) {
                    owner.mainPanel.play();
                }
                // The message is sent even when mainPanel is null.
                owner.handler.sendEmptyMessage(7009);
            } else if (System.currentTimeMillis() - owner.startTime > 1000L) {
                owner.startTime = System.currentTimeMillis();
                if (owner.mainPanel != null) {
                    owner.mainPanel.pause();
                }
                // State 15 marks a pause made here; ProgressSeekListener checks for it when a drag
                // ends and sends 7009 to resume.
                owner.activity.panel.stateCode = 15;
                owner.handler.sendEmptyMessage(7010);
                AppStatus.playPosition = owner.currentPosition;
            } else {
                ToastUtil.showToastRes(owner.activity, 2131165240);
            }
        }
    }
}
