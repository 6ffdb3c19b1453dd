/*
 * Drives the screen where a finished vocal take is merged with its backing track, previewed and
 * saved, while the user tunes the vocal delay, music volume and mixer box. Listener classes and
 * uiHandler run on the main thread and post numbered messages to a HandlerThread, whose messages
 * go to handleWorkMessage. That method starts MergeThread, tracks the merge percentage and loads
 * the user's head photo. The shared fields mergeProgress, isMergeFinished, waitingForMerge and
 * seekPending decide when playback and seeking may start on the partly merged output. stopMerger
 * must run before a new merge begins, and finishRecording releases the work thread, phone listener
 * and audio focus before the activity closes.
 */
package voice.activity;

import com.mobile.ktv.chang.R;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.player.AudioProcesser;
import com.almefen.helper.HeadPhotoTask;
import com.almefen.helper.task.RecordSyncTask;
import com.almefen.download.ChorusDownloader;
import com.almefen.download.DownloadCache;
import com.almefen.download.RecordCache;
import com.almefen.media.MixPlayer;

import java.io.File;

import music.adjust.AdjustPanel;
import music.adjust.AdjustVoice;
import music.util.AudioFocusManager;
import music.util.ListenType;
import music.util.PlayerException;
import music.util.RecordListener;

import voice.entity.RecordEntity;
import voice.entity.Song;
import voice.entity.LocalUsers;
import voice.global.AppStatus;
import voice.login.AccountBindManager;
import voice.util.CallStateListener;
import voice.util.DialogFactory;
import app.image.EmojiParser;
import voice.util.ToolUtil;

/**
 * Also receives the RecordListener callbacks for pause, resume and finish, which pause, resume or
 * stop the preview player.
 */
public class KTVRecordMixer extends KTVActivity implements RecordListener {
    /**
     * Set by stopMerger and cleared by startMerge. While it is true, a seek-bar change starts a
     * new merge instead of seeking, and work messages 10 and 20068 are ignored.
     */
    boolean mergeStopped = false;
    /**
     * Set through markMergeFinished and reset when a merge starts (work message 1235). Once it is
     * true, any seek position is allowed.
     */
    boolean isMergeFinished = false;
    RelativeLayout rootLayout;
    /**
     * Vocal shift in 10 ms steps, equal to 100 - delayProgress. Positive values are shown as
     * moving forward, and negative values as moving back.
     */
    int musicShift;
    /**
     * Position of the volume seek bar (max 20). refreshAdjustView sets it to 10 +
     * adjustVoice.volume.
     */
    int volumeProgress;
    MixPlayer recorder;
    float recordVolume;
    AudioProcesser merger;
    boolean isTimeEnough = false;
    /**
     * The default applies only when the intent has no extras. With extras, getFloat returns 0 if
     * "volume" is absent.
     */
    float volume = (float) 0.5;
    /**
     * Read from the "recordid" extra. saveRecord uses it as the entity id, the record id and the
     * media key.
     */
    long recordId = 0;
    int score;
    String screenPhotoPath;
    boolean mergeRunning = false;
    /**
     * Index into mixerBackgrounds, so it must stay within 0..3.
     */
    int mixerBoxIndex;
    double rateValue;
    Thread mergeThread;
    private int stopTime;
    private HandlerThread workThread;
    ImageView headImage;
    RecordCache recordStore;
    /**
     * Position of the delay seek bar, 0..200, where 100 means no shift.
     */
    int delayProgress;
    AccountBindManager resultHandler;
    AdjustVoice adjustVoice;
    Song song;
    /**
     * lastSavedVolume, lastSavedMergeBox and lastSavedDelay hold the values of the last applied
     * merge. updateChangedFlag compares the current values against them.
     */
    private int lastSavedVolume;
    Handler handler;
    private int lastSavedMergeBox;
    private View adjustRoot;
    LinearLayout savePanel;
    KTVRecordFinish finishPage;
    AdjustPanel adjustView;
    private int lastSavedDelay;
    private Thread seekThread;
    private boolean isStopped = false;
    boolean isPlaying = false;
    private boolean isPaused = false;
    /**
     * Stays false until enableSeek is called. Until then, onSeekChanged starts a merge instead of
     * seeking.
     */
    boolean seekReady = false;
    private AudioFocusManager musicController;
    private ImageView imageView4;
    private TextView textView4;
    private TextView textView2;
    SeekBar seekBar;
    TextView currentTimeText;
    TextView totalTimeText;
    private TelephonyManager telephonyManager;
    private CallStateListener phoneListener;

    int totalTime;
    boolean isSaved = false;
    /**
     * Merge percentage the merge must pass before a deferred seek to seekProgress runs. It is set
     * by work message 20068 and cleared when that seek fires.
     */
    int seekOffset = 0;
    /**
     * Despite its name, it holds the share of the recording, in percent, covered by one second of
     * audio. For a 200000 ms take it is 100000 / 200000 = 0.5, so percentPerMs * 10 = 5 percent,
     * which is about ten seconds of merged audio.
     */
    float percentPerMs = 0;

    /**
     * Time of the last work message 20067, in System.currentTimeMillis units.
     */
    long lastSaveTime = 0;

    /**
     * Last requested seek position in milliseconds, since the seek bar's max is totalTime.
     */
    int seekProgress = 0;
    int seekBase = 0;
    Thread playThread;
    /**
     * Merge completion in percent (0..100), taken from arg1 of work message 8.
     */
    int mergeProgress;
    /**
     * Set when a merge starts. It is cleared once about ten seconds are merged (which triggers
     * saveAdjustedValues and playback from 0) or once the merge is saved.
     */
    boolean waitingForMerge = false;
    /**
     * A seek that arrived before the merge reached its position. Work message 8 replays it when
     * enough audio is merged.
     */
    boolean seekPending = false;

    static void disablePanel(KTVRecordMixer mixer) {
        mixer.setPanelEnabled(false);
    }

    static void markPlaying(KTVRecordMixer mixer) {
        mixer.isPlaying = true;
    }

    /**
     * Updates only the delay label, not a toast. It stops a running merge only if the values now
     * differ from the last applied ones. For example, delayProgress 70 gives shift 30, shown as a
     * forward move of 300 ms.
     */
    static void showVoiceToast(KTVRecordMixer mixer) {
        String tag = mixer.logTag;
        new StringBuilder("showVoiceToast curVoiceProgress:").append(mixer.delayProgress);
        mixer.updateChangedFlag();
        if (mixer.hasChanges) {
            mixer.stopMerger();
        }
        int shift = 100 - mixer.delayProgress;
        mixer.musicShift = shift;
        if (shift > 0) {
            mixer.adjustView.delayText.setText("向前移动" + (shift * 10) + "毫秒");
        } else if (shift < 0) {
            mixer.adjustView.delayText.setText("向后移动" + (-shift * 10) + "毫秒");
        } else if (shift == 0) {
            mixer.adjustView.delayText.setText("无移动");
        }
    }

    /**
     * Unlike showVoiceToast, it stops the merger before recomputing hasChanges, so any volume
     * change halts the current merge.
     */
    static void showVolumeToast(KTVRecordMixer mixer) {
        String tag = mixer.logTag;
        new StringBuilder("showVolumeToast curMusic:").append(mixer.volumeProgress);
        mixer.stopMerger();
        mixer.updateChangedFlag();
        mixer.adjustView.volumeText.setText("" + mixer.volumeProgress);
    }

    static void resetMergeProgress(KTVRecordMixer mixer) {
        mixer.mergeProgress = 0;
    }

    // Duration in milliseconds, assuming 88200 bytes of audio per second
    static int getPcmDuration(KTVRecordMixer mixer, String path) {
        File file = new File(path);
        // The long arithmetic keeps file.length() * 1000 from overflowing an int. For example,
        // 882000 bytes gives 882000000 / 88200 = 10000 ms.
        int duration = (int) (file.length() * 1000L / 88200L);
        String tag = mixer.logTag;
        new StringBuilder("path :").append(file.length()).append(", time: ").append(duration).append(", text: ")
                .append(ToolUtil.formatDuration(duration));
        return duration;
    }

    /**
     * A local song always uses its own path, even when it has a chorusId. Otherwise chorus songs
     * (chorusId > 0) use the chorus cache, and all others use the download cache keyed by song id.
     */
    static String getSongPath(KTVRecordMixer mixer, Song song) {
        String path;
        if (mixer.isLocal) {
            path = song.localPath;
        } else if (song.chorusId > 0L) {
            path = ChorusDownloader.getCachedFilePath(song);
        } else {
            path = DownloadCache.getMusicPath(String.valueOf(song.id), song.isVideo);
        }
        return path;
    }

    /**
     * Interrupts any earlier SeekThread before starting a new one with the given percent and base
     * position in ms.
     */
    final void handleSeek(float percent, int base) {
        interruptThread(seekThread);
        seekThread = new SeekThread(this, base, percent);
        seekThread.start();
    }

    // 2001: playing, 2002: paused, 2003: stopped
    private void changePlayImage(int state) {
        String str = logTag;
        switch (state) {
            case 2001:
                isPlaying = true;
                imageView4.setImageResource(R.drawable.ktv_record_pause);
                return;
            case 2002:
                isPlaying = false;
                imageView4.setImageResource(R.drawable.ktv_record_play);
                return;
            case 2003:
                isPlaying = false;
                // The stopped state also rewinds the shown position and the seek bar to 0, which
                // paused does not do.
                currentTimeText.setText(ToolUtil.formatDuration(0));
                seekBar.setProgress(0);
                imageView4.setImageResource(R.drawable.ktv_record_play);
                return;
            default:
                return;
        }
    }

    ProgressBar mergeBar;
    ProgressBar loadingBar;

    static void stopThread(Thread thread) {
        interruptThread(thread);
    }

    static void seekFrom(KTVRecordMixer mixer, int base) {
        mixer.handleSeek(0.0F, base);
    }

    /**
     * Runs on the work thread, because handler is built with workThread's looper. Any exception in
     * a case is caught and dropped, so a failing step skips the rest of that case.
     */
    static void handleWorkMessage(KTVRecordMixer mixer, Message message) {
        try {
            switch (message.what) {
                case 8: {
                    mixer.mergeProgress = message.arg1;
                    String tag = mixer.logTag;
                    new StringBuilder("merage file nProcess =").append(mixer.mergeProgress).append(", isSaved: ")
                            .append(mixer.isSaved);
                    // Once the user has saved, progress only hides the loading bar and is
                    // forwarded to the UI handler, and no auto-play or deferred seek happens.
                    if (mixer.isSaved) {
                        if (mixer.waitingForMerge) {
                            mixer.waitingForMerge = false;
                            mixer.loadingBar.setVisibility(View.GONE);
                        }
                        mixer.uiHandler.sendEmptyMessage(8);
                        break;
                    }
                    // The first time more than about ten seconds of audio are merged, the new
                    // values are marked as applied and playback starts from 0.
                    if (mixer.waitingForMerge && mixer.mergeProgress > mixer.percentPerMs * 10.0F) {
                        String progressTag = mixer.logTag;
                        new StringBuilder("everyMilinsPercent :").append(mixer.percentPerMs);
                        mixer.waitingForMerge = false;
                        mixer.saveAdjustedValues();
                        break;
                    }
                    // The deferred seek waits for a ten-second margin past its target. For
                    // example, with seekOffset 50 and percentPerMs 0.5, it fires once
                    // mergeProgress exceeds 55.
                    if (mixer.seekPending && mixer.mergeProgress - mixer.percentPerMs * 10.0F > mixer.seekOffset) {
                        mixer.seekPending = false;
                        mixer.seekOffset = 0;
                        mixer.handleSeek(0.0F, mixer.seekProgress);
                    }
                    break;
                }
                case 10: {
                    String tag = mixer.logTag;
                    // Forwarded only if the merge was not stopped and at least 90 percent is done.
                    if (!mixer.mergeStopped && mixer.mergeProgress >= 90) {
                        mixer.uiHandler.sendEmptyMessage(10);
                    }
                    break;
                }
                case 17: {
                    String tag = mixer.logTag;
                    mixer.isMergeAckReceived = true;
                    break;
                }
                case 1234: {
                    String tag = mixer.logTag;
                    String headPhoto100 = LocalUsers.getInstance().currentUser.getHeadPhoto100();
                    String photoTag = mixer.logTag;
                    // The cached icon name is the md5 of the photo URL. A cached bitmap is sent to
                    // the UI as message 4. Otherwise HeadPhotoTask runs with the UI handler, URL
                    // and directory. An empty URL does nothing.
                    if (!TextUtils.isEmpty(headPhoto100)) {
                        String absolutePath = mixer.getFilesDir().getAbsolutePath();
                        String iconDir = EmojiParser.getPath("/happychang/icon/",
                                new StringBuilder(String.valueOf(absolutePath)).append("/icon/").toString());
                        Bitmap bitmap = EmojiParser.loadBitmap(iconDir + ToolUtil.md5(headPhoto100));
                        String bitmapTag = mixer.logTag;
                        new StringBuilder("setHeadphoto bitmap:").append(bitmap);
                        if (bitmap != null) {
                            mixer.uiHandler.sendMessage(mixer.uiHandler.obtainMessage(4, bitmap));
                            break;
                        }
                        new HeadPhotoTask(mixer.uiHandler, headPhoto100, iconDir).execute(new Void[0]);
                    }
                    break;
                }
                case 1235: {
                    String tag = mixer.logTag;
                    // Resets the merge state and interrupts the merge, seek and play threads
                    // before a fresh MergeThread starts, so a stale thread does not keep running
                    // beside it.
                    mixer.isMergeFinished = false;
                    mixer.waitingForMerge = true;
                    mixer.stopWorkers();
                    try {
                        // The finish page is looked up through AppStatus on first use. If it is
                        // not found, the null dereference below is caught and saving is simply not
                        // disabled.
                        if (mixer.finishPage == null) {
                            Activity activity = AppStatus.getActivity("KTVRecordFinish");
                            if (activity != null && activity instanceof KTVRecordFinish) {
                                mixer.finishPage = (KTVRecordFinish) activity;
                            }
                        }
                        mixer.finishPage.setSaveEnabled(false);
                    } catch (Exception e) {
                    }
                    mixer.mergeThread = new MergeThread(mixer);
                    mixer.mergeThread.start();
                    break;
                }
                case 20067: {
                    mixer.lastSaveTime = System.currentTimeMillis();
                    mixer.uiHandler.sendEmptyMessage(20067);
                    break;
                }
                case 20068:
                    // While the merge is neither finished nor acknowledged by message 17, the seek
                    // becomes deferred. For example, seekProgress 30000 of totalTime 120000 gives
                    // seekOffset 25, and the UI is sent 1237.
                    if (!mixer.mergeStopped) {
                        if (!mixer.isMergeFinished && !mixer.isMergeAckReceived) {
                            mixer.mergeRunning = false;
                            mixer.seekPending = true;
                            mixer.seekOffset = (int) ((float) mixer.seekProgress / mixer.totalTime * 100.0F);
                            mixer.isMergeAckReceived = false;
                            mixer.uiHandler.sendEmptyMessage(1237);
                            break;
                        }
                        if (mixer.isMergeFinished) {
                            mixer.uiHandler.sendEmptyMessage(20068);
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Enables or disables all controls together: the seek bar, the play button, the box grid and
     * both adjust seek bars.
     */
    private void setPanelEnabled(boolean enabled) {
        this.seekBar.setEnabled(enabled);
        this.imageView4.setEnabled(enabled);
        this.adjustView.boxGrid.setEnabled(enabled);
        this.adjustView.delaySeekBar.setEnabled(enabled);
        this.adjustView.volumeSeekBar.setEnabled(enabled);
    }

    static void enableSeek(KTVRecordMixer mixer) {
        mixer.seekReady = true;
    }

    /**
     * Maps the engine values onto the controls. For example, adjustVoice.delay 20 gives
     * delayProgress 80 and a forward move of 200 ms, and adjustVoice.volume -3 gives volume
     * position 7.
     */
    final void refreshAdjustView() {
        int delay = this.adjustVoice.delay;
        int volume = 10 + this.adjustVoice.volume;
        this.delayProgress = 100 - this.adjustVoice.delay;
        this.volumeProgress = volume;
        this.musicShift = delay;
        this.adjustView.delaySeekBar.setProgress(this.delayProgress);
        this.adjustView.volumeSeekBar.setProgress(this.volumeProgress);
        if (delay > 0) {
            this.adjustView.delayText.setText("向前移动" + (delay * 10) + "毫秒");
        } else if (delay < 0) {
            this.adjustView.delayText.setText("向后移动" + (-delay * 10) + "毫秒");
        } else if (delay == 0) {
            this.adjustView.delayText.setText("无移动");
        }
        this.adjustView.volumeText.setText("" + this.volumeProgress);
    }

    /**
     * Does nothing on null, and swallows any exception thrown by interrupt().
     */
    private static void interruptThread(Thread thread) {
        if (thread != null) {
            try {
                thread.interrupt();
                return;
            } catch (Exception e) {
                return;
            }
        }

    }

    /**
     * hasChanges is false only when delay, volume and box all equal the last applied values.
     */
    final void updateChangedFlag() {
        if (this.delayProgress == this.lastSavedDelay && this.lastSavedVolume == this.volumeProgress && this.lastSavedMergeBox == this.mixerBoxIndex) {
            this.hasChanges = false;
        } else {
            this.hasChanges = true;
        }

    }

    static void updatePlayImage(KTVRecordMixer mixer, int state) {
        mixer.changePlayImage(state);
    }

    static void markMergeFinished(KTVRecordMixer mixer) {
        mixer.isMergeFinished = true;
    }

    /**
     * Progress is in ms. For example, 60000 of max 120000 gives percent 0.5, which is accepted
     * only if mergeProgress is at least 50 or the merge is finished. Positions not yet merged are
     * ignored. If seeking is not ready, or there is no player, or the merge was stopped, a new
     * merge starts instead.
     */
    static void onSeekChanged(KTVRecordMixer mixer, int progress) {
        String tag = mixer.logTag;
        if (mixer.seekReady && mixer.recorder != null && !mixer.mergeStopped) {
            float percent = (float) progress / mixer.seekBar.getMax();
            String seekTag = mixer.logTag;
            // Only seek to a position that has already been merged
            if (mixer.isMergeFinished || !(100.0F * percent > mixer.mergeProgress)) {
                if (mixer.isPlaying && mixer.recorder.isPlaying()) {
                    mixer.recorder.stop();
                    mixer.changePlayImage(2002);
                }
                mixer.seekProgress = progress;
                mixer.uiHandler.sendEmptyMessage(1236);
                mixer.loadingBar.setVisibility(View.VISIBLE);
                // Playback is stopped first so the seek thread restarts from the new position. The
                // loading bar stays visible until later progress handling hides it.
                mixer.handleSeek(percent, progress);
            }
        } else {
            mixer.startMerge();
        }
    }

    /**
     * Clears mergeStopped before posting, so progress messages from the new merge are not ignored.
     */
    final void startMerge() {
        String tag = this.logTag;
        this.mergeStopped = false;
        this.loadingBar.setVisibility(View.VISIBLE);
        this.handler.sendEmptyMessage(1235);
    }

    /**
     * Records the current values as applied, then starts preview playback from position 0 through
     * a seek.
     */
    final void saveAdjustedValues() {
        String tag = this.logTag;
        this.lastSavedDelay = this.delayProgress;
        this.lastSavedVolume = this.volumeProgress;
        this.lastSavedMergeBox = this.mixerBoxIndex;
        this.hasChanges = false;
        handleSeek(0.0F, 0);
    }

    /**
     * The work thread is quit first so queued work messages are dropped and cannot start new
     * merges. Then the merge, the phone listener (LISTEN_NONE) and audio focus are released before
     * finish().
     */
    final void finishRecording() {
        if (this.workThread != null) {
            this.workThread.quit();
            this.workThread = null;
        }

        this.stopMerger();
        String tag = this.logTag;
        this.telephonyManager.listen(this.phoneListener, 0);
        this.musicController.abandonFocus(ListenType.OUT_MODULATE);
        if (this.adjustVoice != null) {
            // Persists the current adjust values as the engine instance closes, so the next screen
            // reads them with readInstance.
            this.adjustVoice.unInit(true);
        }

        this.finish();
    }

    /**
     * mergeRunning is cleared between the interrupts, so it is already false once the merge thread
     * has been interrupted.
     */
    final void stopWorkers() {
        interruptThread(this.mergeThread);
        interruptThread(this.seekThread);
        this.mergeRunning = false;
        interruptThread(this.playThread);
    }

    /**
     * Type 1 marks a local song and 0 any other. After the record is stored, RecordSyncTask runs
     * for the current user, and the finish page is told the save happened, with any failure there
     * ignored.
     */
    static void saveRecord(KTVRecordMixer mixer) {
        RecordEntity info = new RecordEntity(null);
        info.id = mixer.recordId;
        // The merge wrote the record's mp4 under the record id (RecordCache.getVideoPath).
        info.media = String.valueOf(mixer.recordId);
        info.score = mixer.score;
        info.songId = mixer.song.id;
        info.title = mixer.song.name;
        info.singer = mixer.song.singer;
        info.type = mixer.isLocal ? 1 : 0;
        info.recordId = mixer.recordId;
        // A take that was sung long enough, and not nearly silent, may be published.
        info.uploadable = mixer.isTimeEnough;
        info.time = System.currentTimeMillis();
        mixer.recordStore.saveRecord(info);
        String userKey = LocalUsers.getCurrentUserIdString();
        new RecordSyncTask(userKey).execute(new Void[0]);
        try {
            if (mixer.finishPage == null) {
                Activity activity = AppStatus.getActivity("KTVRecordFinish");
                if (activity != null && activity instanceof KTVRecordFinish) {
                    mixer.finishPage = (KTVRecordFinish) activity;
                }
            }
            mixer.finishPage.onRecordSaved();
        } catch (Exception e) {
        }
    }

    static void clearSeekPending(KTVRecordMixer mixer) {
        mixer.seekPending = false;
    }

    static void clearSeekOffset(KTVRecordMixer mixer) {
        mixer.seekOffset = 0;
    }

    boolean hasChanges = true;
    boolean isLocal = false;
    /**
     * It can block the calling thread for up to about a second while it polls. An interrupt during
     * the sleep is ignored and polling continues.
     */
    final void stopMerger() {
        String tag = this.logTag;
        mergeStopped = true;
        int i;
        if (merger != null && merger.isRunning()) {
            merger.StopMerger();

            // Wait up to about one second for the merger to finish
            for (i = 0; !merger.isFinishedMerger() && i < 100; ++i) {
                try {
                    Thread.sleep(10L);
                } catch (InterruptedException e) {
                }
            }
        }

        if (recorder != null) {
            recorder.stop();
            mergeRunning = false;
            // Resets the play button, the time text and the seek bar to the stopped state.
            changePlayImage(2003);
        }

        this.stopWorkers();
    }

    @Override
    public final void onExit() {
        this.finishRecording();
    }

    @Override
    public final void onRecordPaused(ListenType channel) {
        // Pauses only an active preview, so a callback while idle has no effect.
        if (this.isPlaying) {
            this.recorder.pause();
            this.changePlayImage(2002);
        }
    }

    @Override
    public final void onRecordResumed(ListenType channel) {
        // Resumes only a paused player. A stopped player is left as it is.
        if (this.recorder != null && this.recorder.isPaused()) {
            this.recorder.resume();
            this.isPlaying = true;
            this.changePlayImage(2001);
        }
    }

    boolean isMergeAckReceived = false;
    @Override
    public final void onRecordFinished(ListenType channel) {
        this.stopMerger();
    }

    /**
     * Receives the messages the work thread forwards, such as merge progress, the head photo and
     * seek results. It is also passed to AccountBindManager and CallStateListener.
     */
    Handler uiHandler = new MixerUiHandler(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.resultHandler != null) {
            this.resultHandler.onActivityResult(requestCode, resultCode, data);
        }
    }

    
    /**
     * Backgrounds are ordered by mixer box index. The root layout uses the entry at mixerBoxIndex.
     */
    int[] mixerBackgrounds = {R.drawable.bg_mixer_ktv, R.drawable.bg_mixer_theater, R.drawable.bg_mixer_concert, R.drawable.bg_mixer_none};
    @Override
    protected void onCreate(Bundle savedBundle) {
        super.onCreate(savedBundle);
        setContentView(R.layout.ktv_record_mixer);

        Window window = getWindow();
        window.setFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.song = (Song) bundle.getSerializable("song");
            this.score = bundle.getInt("score");
            this.screenPhotoPath = bundle.getString("ScreenPhotoPath");
            this.isTimeEnough = bundle.getBoolean("IsTimeEnough");
            this.rateValue = bundle.getDouble("rate");
            this.recordId = bundle.getLong("recordid");
            this.volume = bundle.getFloat("volume");
            isLocal = bundle.getBoolean("local", false);
            this.stopTime = bundle.getInt("stopTime");
            String s = this.logTag;
            new StringBuilder("Bundle b: ").append(bundle.toString());
        }
        // The work thread must be running before handler is built on its looper and before message
        // 1234 is posted.
        workThread = new HandlerThread("work_thread");
        workThread.start();
        handler = new MixerWorkHandler(this, workThread.getLooper());
        TextView saveTextView = (TextView) findViewById(R.id.txt_top);
        saveTextView.setText(getText(R.string.record_mixer_ok));
        Button saveButton = (Button) findViewById(R.id.btn_top_right);

        saveButton.setVisibility(View.VISIBLE);
        saveButton.setOnClickListener(new SaveClickListener(this));
        this.resultHandler = new AccountBindManager(this, this.uiHandler);
        Button backTextView = (Button) findViewById(R.id.btn_top_left);
        backTextView.setVisibility(View.VISIBLE);
        backTextView.setOnClickListener(new BackClickListener(this));
        this.headImage = (ImageView)findViewById(R.id.imageView1);
        this.textView4 = (TextView)findViewById(R.id.textView4);
        String displayText = LocalUsers.getInstance().currentUser.nickname;
        // Nicknames longer than seven characters are cut to six plus "...". Song names longer than
        // six are cut the same way.
        if(displayText.length() > 7) {
            displayText = displayText.substring(0, 6) + "...";
        }

        this.textView4.setText(displayText);
        this.textView2 = (TextView)findViewById(R.id.textView2);
        displayText = this.song.name;
        if(displayText.length()>6) {
            displayText = displayText.substring(0,6) +"...";
        }
        this.textView2.setText(displayText);

        this.currentTimeText = (TextView)findViewById(R.id.textView5);
        this.totalTimeText = (TextView)findViewById(R.id.textView6);
        if(this.recordStore == null) {
            this.recordStore = RecordCache.getInstance();
        }

        // Duration in milliseconds, assuming 88200 bytes of audio per second
        File recordFile = new File(RecordCache.getRecordPcmPath());
        int duration = (int) (recordFile.length() * 1000L / 88200L);
        // An empty PCM file gives duration 0, so the float division yields infinity and is capped
        // to 1. A 5000 ms take gives 20, which is also capped to 1.
        this.percentPerMs = 100000.0F / duration;
        if(this.percentPerMs >= 10.0F) {
            this.percentPerMs = 1.0F;
        }

        String logTag = this.logTag;
        new StringBuilder("path :").append(recordFile.length()).append(", time: ").append(duration)
                .append(", text: ").append(ToolUtil.formatDuration(duration));
        logTag = this.logTag;
        new StringBuilder("everyMilinsPercent :").append(this.percentPerMs);
        this.totalTime = duration;
        int total = this.totalTime;
        this.totalTimeText.setText(ToolUtil.formatDuration(total));
        this.seekBar = (SeekBar)findViewById(R.id.seekBar);
        // With max set to the duration, seek-bar progress is a position in milliseconds.
        this.seekBar.setMax(total);
        this.seekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
        this.imageView4 = (ImageView)findViewById(R.id.imageView4);
        this.loadingBar = (ProgressBar)findViewById(R.id.progressBar);
        this.imageView4.setOnClickListener(new PlayClickListener(this));
        this.savePanel = (LinearLayout)findViewById(R.id.layout_save);
        this.mergeBar = (ProgressBar)findViewById(R.id.progressBar_merge);
        // Requests the user's head photo on the work thread.
        handler.sendEmptyMessage(1234);
        this.rootLayout = (RelativeLayout)findViewById(R.id.layout_root);
        this.savePanel = (LinearLayout)findViewById(R.id.layout_save);
        this.mergeBar = (ProgressBar)findViewById(R.id.progressBar_merge);
        this.adjustVoice = new AdjustVoice();
        this.adjustVoice.init(this);
        this.adjustRoot = findViewById(R.id.view_adjust);
        this.adjustView = new AdjustPanel(this, this.adjustRoot, 2, false, this.adjustVoice);
        this.adjustVoice = this.adjustView.adjustVoice;
        this.adjustView.boxGrid.setOnItemClickListener(new MixerBoxClickListener(this));
        this.mixerBoxIndex = this.adjustVoice.mixerBox;
        this.rootLayout.setBackgroundResource(this.mixerBackgrounds[this.mixerBoxIndex]);
        // These maximums match refreshAdjustView: delay 0..200 centred on 100, and volume 0..20
        // centred on 10.
        this.adjustView.delaySeekBar.setMax(200);
        this.adjustView.volumeSeekBar.setMax(20);
        this.adjustView.delaySeekBar.setOnSeekBarChangeListener(new DelaySeekListener(this));
        this.adjustView.volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));
        this.adjustView.delayDownButton.setOnClickListener(new DelayDownClickListener(this));
        this.adjustView.delayUpButton.setOnClickListener(new DelayUpClickListener(this));
        this.adjustView.volumeDownButton.setOnClickListener(new VolumeDownClickListener(this));
        this.adjustView.volumeUpButton.setOnClickListener(new VolumeUpClickListener(this));
        View delayGroup = (View)this.adjustView.delayDownButton.getParent();
        delayGroup.post(new DelayButtonsLayoutTask(this, delayGroup));
        View volumeGroup = (View)this.adjustView.volumeDownButton.getParent();
        volumeGroup.post(new VolumeButtonsLayoutTask(this, volumeGroup));
        this.adjustView.confirmButton.setOnClickListener(new AdjustConfirmClickListener(this));
        this.refreshAdjustView();
        // Only delay and volume are snapshotted here, and lastSavedMergeBox keeps its default of
        // 0.
        this.lastSavedDelay = this.delayProgress;
        this.lastSavedVolume = this.volumeProgress;
        this.telephonyManager = (TelephonyManager)this.getSystemService("phone");
        this.phoneListener = new CallStateListener(this.uiHandler);
        // 32 is TelephonyManager.LISTEN_CALL_STATE, so phoneListener reports call state changes to
        // uiHandler.
        this.telephonyManager.listen(this.phoneListener, 32);
        this.musicController = AudioFocusManager.getInstance();

        try {
            musicController.requestFocus(ListenType.OUT_MODULATE, this);
        } catch (PlayerException e) {
            String tag = this.logTag;
            // A PlayerException is handled by its own handle(). Other failures are ignored, and
            // the screen continues without audio focus.
            e.handle();
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isProcessed;
        // The back key is always consumed. If the save panel is showing, back hides it and
        // re-enables the controls instead of leaving.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            String tag = this.logTag;
            new StringBuilder("onKeyDown KEYCODE_BACK isSaved: ").append(this.isSaved);
            if (this.isSaved) {
                this.savePanel.setVisibility(View.GONE);
                this.isSaved = false;

                this.setPanelEnabled(true);
            } else {
                this.handleBackPressed();
            }

            isProcessed = true;
        } else {
            isProcessed = super.onKeyDown(keyCode, event);
        }

        return isProcessed;
    }

    final void handleBackPressed() {
        String str = this.logTag;
        new StringBuilder("backChoice --- isMergeFinished: ").append(this.isMergeFinished);
        // The screen closes immediately only when the merge is finished and saved. Otherwise a
        // confirmation dialog is shown, and ExitConfirmListener handles the answer.
        if (this.isMergeFinished && this.isSaved) {
            this.finishRecording();
        } else {
            DialogFactory.showConfirmDialog(this, getString(R.string.record_mixer_wrurong), new ExitConfirmListener(this));
        }

    }

}
