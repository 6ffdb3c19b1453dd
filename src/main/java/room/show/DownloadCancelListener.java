/*
 * One of the two buttons of the poor-network dialog built by HistoryPanel.showNetworkDialog. It
 * stops, cancels and resets the room player's download, hides the loading view, clears the history
 * player's holder, and then drops the dialog.
 */
package room.show;

import android.view.View;

final class DownloadCancelListener implements View.OnClickListener {
    final HistoryPanel panel;

    DownloadCancelListener(HistoryPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        if (this.panel.roomPlayer != null) {
            this.panel.roomPlayer.stopDownload();
            this.panel.roomPlayer.cancelDownload();
            this.panel.roomPlayer.reset();
        }
        this.panel.networkDialog.cancel();
        this.panel.loadingView.setVisibility(View.GONE);
        if (this.panel.playController != null) {
            this.panel.playController.holder = null;
        }

        if (this.panel.networkDialog != null) {
            this.panel.networkDialog.cancel();
            this.panel.networkDialog = null;
        }
    }
}
