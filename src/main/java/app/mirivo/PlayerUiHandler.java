/*
 * Applies two UI updates posted for the playback controller. Message 1008 moves the lyrics word
 * view to owner.currentPosition, and 1014 sets the play mode button icon from AppStatus.playMode.
 * Other message codes are ignored.
 */
package app.mirivo;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import voice.global.AppStatus;
import voice.util.ToastUtil;

final class PlayerUiHandler extends Handler {
    final PlayViewController owner;

    PlayerUiHandler(PlayViewController controller) {
        owner = controller;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1008:
                if (owner.activity != null && owner.activity.panel != null && owner.activity.panel.lyrics != null) {
                    LyricsManager lyrics = owner.activity.panel.lyrics;
                    int position = owner.currentPosition;
                    // Progress is pushed only while the word view is visible and every link from
                    // activity to lyrics is non-null.
                    if (lyrics.wordView.getVisibility() == View.VISIBLE) {
                        lyrics.wordView.updateProgress(position);
                    }
                }
                break;
            case 1014:
                // Mode 0 gets one icon and toast; every other mode gets the other pair.
                if (AppStatus.playMode == 0) {
                    owner.playModeButton.setImageResource(2130837853);
                    // For 1014, msg.obj must be a non-null Integer, or the cast or unboxing
                    // throws. A value of 1 also shows a toast for the mode, and any other value
                    // only changes the icon.
                    if (((Integer) msg.obj).intValue() == 1) {
                        ToastUtil.showToastRes(owner.activity, 2131165545);
                        break;
                    }
                } else {
                    owner.playModeButton.setImageResource(2130837856);
                    if (((Integer) msg.obj).intValue() == 1) {
                        ToastUtil.showToastRes(owner.activity, 2131165544);
                        break;
                    }
                }
                break;
        }
    }
}
