/*
 * Drives the background music service through intents whose integer "action" extra picks the
 * command: 80001 starts a work with its song, favorite flag, local-record flag and URL, 80002
 * plays and 80003 pauses. startPlayService stores the work and song that later play calls resend,
 * so before it is called, play sends a null song and no URL. The handler, if set, gets 7002 after
 * each start.
 */
package app.mirivo;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.almefen.service.MusicPlayerService;
import voice.activity.MiriVoActivity;
import voice.entity.Song;
import voice.entity.WorkInfo;
import voice.global.LogUtils;

/**
 * Sends play, pause and start commands to MusicPlayerService through intents; holds the
 * current work and song.
 */
public final class MiriVoPlayerManager {
    private MiriVoActivity activity;
    private Song song;
    private String TAG = "MiriVoPlayerManager";
    private boolean favorite = false;
    private Handler handler;
    private boolean localRecord = false;
    private WorkInfo work;
    private boolean ready = false;
    private boolean localRecordFlag = false;

    public MiriVoPlayerManager(MiriVoActivity activity) {
        this.activity = activity;
        if (activity != null) {
            // The favorite flag is read only here, so later changes to activity.favorite are not
            // sent with a start.
            this.favorite = activity.favorite;
        }
    }

    private void dispatchAction(boolean pause) {
        Intent i = new Intent(this.activity, MusicPlayerService.class);
        if (pause) {
            LogUtils.logInfo(this.TAG, "pause");
            i.putExtra("action", 80003);
        } else {
            LogUtils.logInfo(this.TAG, "play");
            i.putExtra("action", 80002);
            if (this.work != null) {
                i.putExtra("musicurl", this.getMusicUrl());
            }
            i.putExtra("song", this.song);
        }
        this.activity.startService(i);
    }

    private String getMusicUrl() {
        String url = null;
        if (this.work != null) {
            // Anchor works always use playUrl, even an empty one. Other works fall back to url
            // when playUrl is null or empty, and with no work the result is null.
            if (this.work.isAnchor) {
                url = this.work.playUrl;
            } else {
                if(!TextUtils.isEmpty(work.playUrl))
                {
                    url = this.work.playUrl;
                }else
                {
                    url= this.work.url;
                }
            }
        }
        return url;
    }

    public final void play() {
        this.dispatchAction(false);
    }

    public final void setHandler(Handler handler) {
        this.handler = handler;
    }

    public final void startPlayService(WorkInfo work, Song song) {
        this.work = work;
        this.song = song;
        // Any exception while building or sending the intent is only logged, and the 7002 message
        // is then not sent.
        try {
            LogUtils.logDebug(this.TAG, "startPlayService \u542f\u52a8\u540e\u53f0\u64ad\u653e");
            Intent i = new Intent(this.activity, MusicPlayerService.class);
            i.putExtra("action", 80001);
            // Sends the field set by setLocalRecord.
            i.putExtra("isLocalRecord", this.localRecord);
            i.putExtra("work", this.work);
            i.putExtra("song", this.song);
            i.putExtra("fav", this.favorite);
            i.putExtra("musicurl", this.getMusicUrl());
            this.activity.startService(i);
            if (this.handler != null) {
                this.handler.sendEmptyMessage(7002);
            }
        }
        catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Only startPlayService reads this value, so it must be set before that call to take effect.
     */
    public final void setLocalRecord(boolean LocalRecord) {
        this.localRecord = LocalRecord;
    }

    public final void pause() {
        this.dispatchAction(true);
    }
}
