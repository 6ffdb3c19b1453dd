/*
 * Handles taps on the favorite control of the play screen. A tap goes on only when the user is
 * logged in, a song is loaded, no seek is running, and the user is not a non-VIP on their own
 * song. It also needs a network, no request marked in flight in MiriVoActivity.requestInFlight,
 * and more than one second since owner.startTime, a timestamp shared with the play, next and
 * previous controls. It then starts one background task, chosen by owner.isFavorite, with the
 * current user id and song id, and the task's result goes to owner.playHandler.
 */
package app.mirivo;

import android.os.AsyncTask;
import android.view.View;

import com.almefen.network.task2.WeiboWorkCountTask;
import com.almefen.network.task2.WeiboWorkStateTask;
import voice.activity.MiriVoActivity;
import voice.entity.LocalUsers;
import voice.global.LogUtils;
import voice.util.DialogFactory;
import voice.util.NetworkState;
import voice.util.ToastUtil;

final class FavoriteClickListener implements View.OnClickListener {
    final PlayViewController owner;

    FavoriteClickListener(PlayViewController controller) {
        owner = controller;
    }

    @Override
    public final void onClick(View v) {
        if (!LocalUsers.isLoggedIn()) {
            MiriVoActivity activity = owner.activity;
            owner.activity.getString(2131165668);
            DialogFactory.showLoginRequiredDialog(activity, 0);
        } else if (!owner.checkNoSong()) {
            if (owner.seeking || (!owner.isVip && owner.isOwnSong)) {
                ToastUtil.showToastRes(owner.activity, 2131165414);
            } else if (!NetworkState.isNoNetwork(owner.activity) && !MiriVoActivity.requestInFlight) {
                // Debounce example: with startTime at 10000 ms, a tap at 10800 gives 800, which is
                // not over 1000, so the toast below shows; a tap at 11001 goes through.
                if (System.currentTimeMillis() - owner.startTime > 1000L) {
                    owner.startTime = System.currentTimeMillis();
                    LogUtils.logVerbose(owner.tag, "isCollection:" + owner.isFavorite);
                    // The flag is set before the task starts, so a second tap, or a lookup from
                    // SingerInfoPanel.bindSinger, is held off until something clears it.
                    MiriVoActivity.requestInFlight = true;
                    if (!owner.isFavorite) {
                        // A still-running earlier task is cancelled so only the newest request
                        // keeps running; owner.listener is handled the same way below.
                        if (owner.loader != null && owner.loader.getStatus() == AsyncTask.Status.RUNNING) {
                            owner.loader.cancel(true);
                        }
                        owner.loader = new WeiboWorkStateTask(owner.playHandler, LocalUsers.getCurrentUserIdString(), String.valueOf(owner.song.id));
                        owner.loader.execute(new Void[0]);
                        return;
                    }
                    if (owner.listener != null && owner.listener.getStatus() == AsyncTask.Status.RUNNING) {
                        owner.listener.cancel(true);
                    }
                    owner.listener = new WeiboWorkCountTask(owner.playHandler, LocalUsers.getCurrentUserIdString(), String.valueOf(owner.song.id));
                    owner.listener.execute(new Void[0]);
                    return;
                }
                ToastUtil.showToastRes(owner.activity, 2131165240);
            }
        }
    }
}
