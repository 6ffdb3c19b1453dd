package voice.adapter;

import android.view.View;

import com.almefen.download.DownloadCache;

/**
 * Confirm-button handler for cancelling a download: resets the song's state (under its id, which
 * stops its download) and closes the dialog.
 */
final class DownloadCancelListener implements View.OnClickListener {
    private final String songKey;
    @SuppressWarnings("unused")
    private final DownloadCache manager;
    final SongDownloadClickListener owner;

    DownloadCancelListener(SongDownloadClickListener songdownloadclicklistener, DownloadCache dcache, String songId) {
        owner = songdownloadclicklistener;
        manager = dcache;
        songKey = songId;
    }

    @Override
    public final void onClick(View v) {
        //即停止下载，应回复到默认状态
        DownloadCache.setDownloadState(songKey, 0);
        // The dialog is read from the adapter at click time, so it is whichever dialog was shown
        // last.
        if (owner.adapter.dialog != null) {
            owner.adapter.dialog.cancel();
        }
    }
}
