package music.util;

import android.os.Handler;
import android.text.TextUtils;

import com.TianGe9158.AVModule;
import com.almefen.download.ChorusDownloader;
import com.almefen.download.DownloadCache;
import com.player.LrcLine;
import com.player.LrcModule;
import com.player.RealTimeRecorder;

import java.util.List;

import music.adjust.AdjustVoice;
import music.player.SingCallback;
import music.player.SingPlayer;
import room.show.ListenRoom;
import voice.entity.Song;
import voice.global.LogUtils;

/**
 * This user's turn on the room mic: plays the queued song's backing track, records the voice
 * through the room's tuning, mixes both and hands the result to the room's audio link (the
 * player set by setPlayer). Play position, voice level and the end of the song go to the sing
 * listener; the lyrics go to the lyric view.
 */
public final class SingTask implements SingCallback {
    private static final String TAG = "SingTask";
    private static final int SAMPLE_RATE = 44100;
    /** Bytes of mixed audio handed to the audio link at a time. */
    private static final int OUT_BUFFER_SIZE = 4096;

    private Song song;
    private final ListenRoom room;
    private final int userIdx;
    private MusicLyricView lyricView;
    private AVModule audioLink;
    PlayerCallback singListener;
    /**
     * SingTaskHandler binds to the constructing thread's Looper, so a SingTask must be built on a
     * thread that has one.
     */
    private final Handler handler = new SingTaskHandler(this);
    private SingPlayer player;
    private RealTimeRecorder recorder;
    private boolean singing;
    private boolean paused;
    private boolean completed;

    public SingTask(Song song, ListenRoom room, int userIdx) {
        this.song = song;
        this.room = room;
        this.userIdx = userIdx;
    }

    public final void setLyricView(MusicLyricView lyricView) {
        this.lyricView = lyricView;
    }

    public final void setPlayer(AVModule audioLink) {
        this.audioLink = audioLink;
    }

    public final void setSingListener(PlayerCallback singListener) {
        this.singListener = singListener;
    }

    /** Takes the next queued song; ignored while singing. */
    public final void setSong(Song song) {
        // While singing, the song in use stays and the new one is dropped, not queued.
        if (!singing) {
            this.song = song;
        }
    }

    public final boolean isSinging() {
        return singing;
    }

    public final boolean isCompleted() {
        return completed;
    }

    /** Starts the song from its beginning, or goes on after pause(). */
    public final void start() {
        // Resume is checked first because a paused task still has singing true, and the check
        // below would return early.
        if (paused) {
            paused = false;
            player.resume();
            recorder.Start();
            return;
        }
        // A null song makes start do nothing.
        if (singing || song == null) {
            return;
        }
        // completed is cleared here, so after a song ends it stays true until the next fresh
        // start.
        completed = false;
        String path = songPath(song);
        player = new SingPlayer(song.id, 0, path, this, false, false);
        // If init fails, nothing else is set up and singing stays false, so start can be called
        // again.
        if (!player.init()) {
            LogUtils.logError(TAG, "backing track unusable: " + path);
            player = null;
            return;
        }
        loadLyrics();
        // The voice goes through the room's tuning, so changes in the room's tuning panel apply.
        AdjustVoice effects = room.micManager.accompaniment != null ? room.micManager.accompaniment.effectConfig : null;
        recorder = new RealTimeRecorder();
        recorder.Init(handler, userIdx, audioLink, effects, path, player.getChannels(), SAMPLE_RATE,
                OUT_BUFFER_SIZE);
        recorder.SetPlayer(player);
        recorder.Start();
        player.startPlay();
        // singing is set last, so every early return above leaves the task idle.
        singing = true;
    }

    public final void pause() {
        // The recorder is stopped but not released, so start() can restart the same recorder and
        // player.
        if (singing && !paused) {
            paused = true;
            player.pause();
            recorder.Stop();
        }
    }

    public final void stop() {
        if (!singing) {
            return;
        }
        // The flags are cleared first, so a second stop, for example onSongEnd after
        // onParamsError, returns at once.
        singing = false;
        paused = false;
        player.stop();
        recorder.Stop();
        recorder.Release();
        // Both objects are dropped, so the next fresh start builds a new player and recorder.
        player = null;
        recorder = null;
    }

    public final void release() {
        // Release is the same as stop, and the task can still be started again.
        stop();
    }

    @Override
    public final void onTimeUpdate(int time) {
        if (singListener != null) {
            singListener.onProgress(time);
        }
    }

    @Override
    public final void onParamsError(String errorMsg) {
        LogUtils.logError(TAG, "onParamsError " + errorMsg);
        // A params error stops the song without calling onFinished, and completed stays false.
        stop();
    }

    @Override
    public final void onSongEnd() {
        // completed is set before the listener runs, so isCompleted() is already true inside
        // onFinished.
        completed = true;
        stop();
        if (singListener != null) {
            singListener.onFinished();
        }
    }

    /** A local song plays its own file, a chorus (of the room's history too) its chorus file, others the downloaded track. */
    private static String songPath(Song song) {
        // A local song with an empty path falls through to the chorus file or the download cache.
        if (song.local && !TextUtils.isEmpty(song.localPath)) {
            return song.localPath;
        }
        // Either a chorus id or a history id above zero selects the chorus file.
        if (song.chorusId > 0 || song.hisId > 0) {
            return ChorusDownloader.getCachedFilePath(song);
        }
        return DownloadCache.getSongPath(String.valueOf(song.id), song.isVideo);
    }

    private void loadLyrics() {
        // Local songs and ids of 0 or below get no lyrics, and neither does a task without a view.
        if (lyricView == null || song.local || song.id <= 0) {
            return;
        }
        LrcModule lrcModule = new LrcModule();
        if (lrcModule.LoadMdmFile(DownloadCache.getLyricPath(song), 0)) {
            List<LrcLine> lines = lrcModule.GetLrcArray();
            // A file that loads with no lines leaves the view unchanged.
            if (lines != null && !lines.isEmpty()) {
                lyricView.setLyrics(lines, room.getResources().getDisplayMetrics());
            }
        }
    }
}
