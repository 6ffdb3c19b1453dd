package music.util;

import android.view.View;

import com.TianGe9158.AVModule;

import java.util.Timer;

import music.adjust.AdjustVoice;
import room.model.AVModuleInitInfo;
import room.show.ListenRoom;

/**
 * The room's live audio link (AVModule) and what plays over it: the singer on the mic (shown by
 * the play view and reported to the play listener) and the host mic. A sing task sends this
 * user's singing through getPlayer(); while it does, the packet loss is reported to the room at
 * the interval the room sets.
 */
public final class Accompaniment {
    private final ListenRoom room;
    private MusicCallback playListener;
    private View playView;
    private AVModule audioLink;
    /** The room's voice tuning, which the room's tuning panel edits. */
    public AdjustVoice effectConfig;
    /** The user whose singing plays now, 0 for none. */
    private int singerIdx;
    private int songId;
    /** The user on the host mic, 0 for none. */
    private int hostIdx;
    private Timer lossTimer;

    public Accompaniment(ListenRoom room) {
        this.room = room;
    }

    public final void setPlayListener(MusicCallback playListener) {
        this.playListener = playListener;
    }

    public final void setPlayView(View playView) {
        this.playView = playView;
    }

    /** Opens the link to the room's audio server on the given channel for this user. */
    public final void init(AVModuleInitInfo audioInfo, int channel, int userIdx) {
        // Every init makes a new link and reloads the room's tuning. channel and userIdx are not
        // kept.
        this.audioLink = new AVModule();
        this.effectConfig = new AdjustVoice();
        this.effectConfig.init(room);
        // Changes the caller's own audioInfo.
        audioInfo.enabled = true;
    }

    /** The link a sing task sends this user's singing through. */
    public final AVModule getPlayer() {
        return audioLink;
    }

    /** Plays the singing of another user on the mic. */
    public final void playOther(int singerIdx, int songId) {
        this.singerIdx = singerIdx;
        this.songId = songId;
        if (playView != null) {
            playView.setVisibility(View.VISIBLE);
        }
        if (playListener != null) {
            playListener.onStarted(0);
        }
    }

    /** Stops playing the other singer. */
    public final void stop() {
        // onFinished fires once per playOther with a nonzero singer; later calls return here.
        if (singerIdx == 0) {
            return;
        }
        singerIdx = 0;
        songId = 0;
        if (playView != null) {
            playView.setVisibility(View.GONE);
        }
        if (playListener != null) {
            playListener.onFinished();
        }
    }

    /** After the audio server changed: the singer that was playing plays again over the link. */
    public final void sync(int roomId, int songId, int selfIdx) {
        // Only a singer other than this user is restarted. A songId of 0 or less keeps the last
        // one.
        if (singerIdx != 0 && singerIdx != selfIdx) {
            playOther(singerIdx, songId > 0 ? songId : this.songId);
        }
    }

    /** User idx took the host mic. */
    public final void onMicUp(int idx, int selfIdx) {
        hostIdx = idx;
    }

    /** User idx left the host mic. */
    public final void onMicDown(int idx, int selfIdx) {
        // A mic-down for someone who is not the host leaves the current host in place.
        if (hostIdx == idx) {
            hostIdx = 0;
        }
    }

    /** This user gives up the host mic, e.g. to sing. */
    public final void closeHostMic(int idx, int selfIdx) {
        onMicDown(idx, selfIdx);
    }

    /** Reports the packet loss every intervalMs milliseconds; 0 or less stops the reports. */
    public final void setTimerInterval(int intervalMs) {
        // Cancelled first so only one timer runs. A cancelled Timer can't be reused, so a new one
        // is made.
        if (lossTimer != null) {
            lossTimer.cancel();
            lossTimer = null;
        }
        if (intervalMs > 0) {
            lossTimer = new Timer();
            // The first report comes after one interval and then every intervalMs, on the Timer's
            // own thread, not the UI thread.
            lossTimer.schedule(new PackLossTask(this), intervalMs, intervalMs);
        }
    }

    /** The link keeps no count of lost packets, so its loss is reported as 0 percent. */
    final void reportPackLoss() {
        // No report is sent while the room has no socketHelper.
        if (room.socketHelper != null) {
            room.socketHelper.sendPackLossRatio(0);
        }
    }

    public final void release() {
        // The timer stops first so no report runs during teardown.
        setTimerInterval(0);
        stop();
        hostIdx = 0;
        audioLink = null;
        if (effectConfig != null) {
            effectConfig.unInit(false);
            effectConfig = null;
        }
    }
}
