/*
 * Main-thread handler for KTVLocalSong. Code 20061 starts a refresh, 20062 redraws the adapter
 * while downloads run, and 20063 redraws and updates the empty view once none remain. Any other
 * code shows an error toast for that code, and exceptions are logged.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;

import voice.global.LogUtils;
import voice.util.ToastUtil;

final class KTVLocalSongHandler extends Handler {
    final KTVLocalSong localSong;

    KTVLocalSongHandler(KTVLocalSong param1KTVLocalSong) {
        this.localSong = param1KTVLocalSong;
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        super.handleMessage(paramMessage);
        try {
            switch (paramMessage.what) {
                case 20061:
                    // Unlike the KTVList handler, this starts a refresh without a network check.
                    this.localSong.startRefresh();
                    return;

                case 20063:
                    this.localSong.adapter.notifyDataSetChanged();
                    this.localSong.updateEmptyView();
                    return;

                case 20062:
                    this.localSong.adapter.notifyDataSetChanged();
                    return;

                default:
                    ToastUtil.showErrorToast(this.localSong, paramMessage.what);
                    return;
            }
        } catch (Exception exception) {
            LogUtils.logException(exception);
            return;
        }
    }
}
