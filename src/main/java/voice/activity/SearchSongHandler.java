package voice.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import voice.global.LogUtils;
import voice.util.ToastUtil;

/**
 * The search screen's handler: 20010 brings the search result (two song lists), 20082 the hot
 * keywords, 20061 starts the download refresh timer (resume, or a download was started), 20062
 * redraws the rows while downloads run and 20063 redraws them and stops the timer (pause, or no
 * download left). Any other code is a failed search.
 */
final class SearchSongHandler extends Handler {
    final KTVSearchSong song;

    SearchSongHandler(KTVSearchSong song) {
        this.song = song;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 20010: {
                ArrayList list = (ArrayList) msg.obj;
                // A reply without a result array carries no lists; the old rows stay.
                if (list != null && list.size() > 1) {
                    KTVSearchSong.showSearchResult(song, list);
                } else {
                    song.loadingLayout.setVisibility(View.GONE);
                }
                return;
            }
            case 20082:
                // The keywords are kept so that an emptied search box can show them again.
                song.hotKeywords = (List) msg.obj;
                KTVSearchSong.showHotKeywords(song, (List) msg.obj);
                return;
            case 20061:
                KTVSearchSong.startTimer(song);
                return;
            case 20062:
                song.songAdapter.notifyDataSetChanged();
                return;
            case 20063:
                // The timer is cancelled first, then the rows are redrawn one last time.
                song.cancelTimer();
                song.songAdapter.notifyDataSetChanged();
                return;
            default:
                // Any unlisted code, including a failed search, hides the loading view and shows
                // an error toast chosen by the code.
                song.loadingLayout.setVisibility(View.GONE);
                LogUtils.logError(song.logTag, "request failed: " + msg.what);
                ToastUtil.showErrorToast(song, msg.what);
                return;
        }
    }
}
