/*
 * The other button of that poor-network dialog. It asks the room player to retry, resumes playback
 * if the player reports it was playing, then cancels the dialog and clears the panel's reference
 * to it.
 */
package room.show;

import android.view.View;

final class DownloadRetryListener implements View.OnClickListener {
    final HistoryPanel panel;

    DownloadRetryListener(HistoryPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {

        if (this.panel.roomPlayer != null) {
            this.panel.roomPlayer.retry();
            if (this.panel.roomPlayer.wasPlaying()) {
                this.panel.roomPlayer.resume();
            }
        }

        if (this.panel.networkDialog != null) {
            this.panel.networkDialog.cancel();
            this.panel.networkDialog = null;
        }
    }
}
