package voice.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

import voice.util.ToastUtil;

/**
 * The singer song list's handler: 20013 brings the singer's songs (the singer's own list and the
 * related list), 20061 starts the download refresh timer, 20062 redraws the rows while downloads
 * run and 20063 redraws them and stops the timer. Any other code is a failed request.
 */
final class SingerSongListHandler extends Handler {
    final KTVSingerSongList list;

    SingerSongListHandler(KTVSingerSongList list) {
        this.list = list;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 20013: {
                // Songs need at least 2 entries; null, 0 or 1 entries all take the empty path.
                ArrayList result = (ArrayList) msg.obj;
                // A reply without songs carries no lists: the empty view is shown.
                if (result != null && result.size() > 1) {
                    KTVSingerSongList.showSongs(list, result);
                } else {
                    list.loadingLayout.setVisibility(View.GONE);
                    list.showEmptyState();
                }
                return;
            }
            case 20061:
                KTVSingerSongList.startTimer(list);
                return;
            case 20062:
                list.songAdapter.notifyDataSetChanged();
                return;
            case 20063:
                // Timer stopped first, then one last redraw so finished rows show their final
                // state.
                list.cancelTimer();
                list.songAdapter.notifyDataSetChanged();
                return;
            default:
                // On failure the spinner is hidden and msg.what is shown as the error code.
                list.loadingLayout.setVisibility(View.GONE);
                ToastUtil.showErrorToast(list, msg.what);
                return;
        }
    }
}
