/*
 * Runs the karaoke recording screen: it plays the accompaniment through SingPlayer, records the
 * singer with Recorder, and drives the lyric view, the pitch wave, the score digits and a
 * background photo slideshow. onCreate reads the song from the intent extras, and initViews builds
 * the work thread, player, recorder, lyrics, wave and popup menu. onResume then starts or resumes
 * recording, and onPause pauses it. Recorder events arrive on the work thread in handleWorkMessage
 * and are re-posted to mainHandler for the UI. When the session ends, goNextActivity passes the
 * song, score, time flags and audio format to KTVRecordFinish.
 */
package voice.activity;

import com.mobile.ktv.chang.R;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.player.LrcLine;
import com.player.LrcModule;
import com.player.Recorder;
import com.player.Struct.ScoreResult;
import com.player.WaveWord;
import com.umeng.analytics.MobclickAgent;
import com.almefen.download.ChorusDownloader;
import com.almefen.download.DownloadCache;
import com.almefen.download.RecordCache;
import voice.util.DialogFactory;
import com.almefen.helper.task.PhotoCacheTask;
import com.almefen.service.MusicPlayerService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.image.EmojiParser;
import app.image.ImageUrlDownloadTask;
import app.image.ImageManager;
import music.player.SingCallback;
import music.player.SingPlayer;
import music.util.AudioFocusManager;
import music.util.LyricView;
import music.util.ListenType;
import music.util.PlayerException;
import music.util.RecordListener;

import voice.entity.LocalUsers;
import voice.entity.Photo;
import voice.entity.Song;
import voice.entity.UserAccounts;
import voice.global.LogUtils;
import voice.util.DialogFactory;
import voice.util.ConfirmDialog;
import voice.util.SystemInfo;
import voice.util.ToastUtil;
import voice.util.ToolUtil;
import voice.view.SingOverlayView;
import voice.view.WaveView;

/**
 * 录制
 */
public class KTVRecord extends KTVActivity implements ViewSwitcher.ViewFactory, SingCallback, RecordListener {
    private String userDataPath;
    DownloadCache downloadCache;
    RecordCache recordCache;
    SingPlayer singPlayer;
    Recorder recorder;
    String mdmPath;
    private LrcModule lrcModule;
    private List<LrcLine> lrcLines;
    private List<WaveWord> waveWords;
    Handler workHandler;
    private HandlerThread handlerThread;
    /**
     * Null whenever no record loop is running. startRecord and resumeRecord create a thread only
     * when this is null, and stopRecord and pauseRecord2 interrupt it and null it.
     */
    private Thread recordThread;
    private RecordLoop recordLoop;
    private DisplayMetrics displayMetrics;
    /**
     * Bounds used by changeLyricViewBottomMargin. maxLyricMargin comes from
     * initLyricViewMovedParams and startLyricMargin from setStartMargin, so both must be called
     * before the margin is changed.
     */
    int maxLyricMargin;
    int startLyricMargin;
    Dialog promptDialog;
    PopupWindow menuPopup;
    ImageView menuButton;
    UserAccounts userAccount;
    private AudioFocusManager audioFocusManager;
    String screenPhotoPath;
    Dialog loadingDialog;
    Dialog retryDialog;
    private View rootView;


    ImageSwitcher imageSwitcher;
    TextView titleView;
    private TextView scoreView;
    LyricView lyricView;
    //波形视图
    WaveView waveView;
    TextView performText;

    LinearLayout scorePercentLayout;
    LinearLayout scoreLayout;
    Song song;
    /**
     * Playback clock state for updatePlayTime. targetTime is the latest reported time plus 50,
     * lastTime is the last time the clock snapped, and currentTime is the smoothed value shown to
     * the lyric and wave views. startRecord resets lastTime and currentTime to 0.
     */
    int targetTime = 0;
    int lastTime = 0;
    int currentTime = 0;
    private long recordStartTime = 0, recordEndTime = 0;
    int playerChannels = 2;
    int playerSampleRate = 44100;
    List<String> photoPaths = new ArrayList<>();
    /**
     * Compared with SystemInfo.getAvailableMemory in onPhotoListLoaded; below this value only one
     * background photo is kept.
     */
    long minFreeSpace = 30 * 1024;
    int maxPhotoCount = 7;
    public Drawable currentPhoto = null;
    public ArrayList<Drawable> photoDrawables = new ArrayList<>();
    public Bitmap screenPhoto = null;
    Map<String, Drawable> photoCache = new HashMap<>();
    private int photoIndex = 0;
    /**
     * True while the record loop should run. onPause pauses only when this is set, so a stopped
     * session is not paused again.
     */
    boolean recording = true;
    /**
     * Distinguishes a pause from a fresh start: onResume resumes when this is set and otherwise
     * calls startRecord, which begins from time 0.
     */
    private boolean paused = false;
    long lastRecordTime = 0;
    long photoIntervalMs = 5000;
    int score = 0;
    /**
     * Set through setTimeEnough and cleared by checkSilence; handed to the finish screen as
     * IsTimeEnough.
     */
    boolean timeEnough = false;
    boolean songEnded = false;
    boolean headsetPlugged = false;
    boolean forceFinish = false;
    boolean localSong = false;
    /**
     * Defaults to true. onCreate clears it only for a song of type 0 that is not a chorus, and
     * only such songs get the wave and score display.
     */
    boolean thirdPartySong = true;
    /**
     * Player position captured in stopRecord and forwarded to the finish screen as stopTime.
     */
    int stopTime = 0;
    private PowerManager.WakeLock wakeLock = null;
    SingOverlayView singOverlay = null;
    int mode = 1;
    /**
     * set when the player cannot be initialized; the recorder is then not created
     */
    private boolean initFailed = false;
    int popupOffset = 0;

    Handler timerHandler = new KTVRecordHandler(this);
    /**
     * Receives every UI-bound message this class sends: 5 for song end, 7 with a ScoreResult,
     * 1104, 3001 with the play time, and 3002 as the photo download code.
     */
    Handler mainHandler = new MainMessageHandler(this);

    private static final String TAG = "KTVRecord";

    /**
     * Once set, dismissLoadingAndResume only closes the loading dialog and no longer resumes
     * recording.
     */
    final void setForceFinish() {
        forceFinish = true;
    }

    final void dismissLoadingAndResume() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (!forceFinish) {
            resumeRecord();
        }
    }

    /**
     * 处理录音线程发来的消息
     */
    final void handleWorkMessage(Message message) {
        try {
            switch (message.what) {
                // Song end is recorded here, and then the end is signalled to the UI handler.
                case 5:
                    songEnded = true;
                    mainHandler.sendMessage(mainHandler.obtainMessage(5));
                    break;
                case 6:
                    // arg1 carries a pitch value. postInvalidate is used because this runs on the
                    // work thread and not the UI thread.
                    waveView.addPitch(message.arg1);
                    waveView.postInvalidate();
                    break;
                case 7:
                    ScoreResult result = (ScoreResult) message.obj;
                    // total_score is held in hundredths of a point, so 8567 becomes a score of 85.
                    // The full result is still sent on for showScore.
                    score = result.total_score / 100;
                    mainHandler.sendMessage(mainHandler.obtainMessage(7, result));
                    break;
                // Message 8 and unknown codes are received but ignored.
                case 8:
                    break;
                case 1104:
                    mainHandler.sendEmptyMessage(1104);
                    break;
                default:
                    break;
            }
        } catch (Exception paramException) {
            LogUtils.logException(paramException);
        }
    }

    /**
     * 按位添加分数图片
     */
    private void addScoreDigits(LinearLayout layout, String digits) {
        // The array is indexed by digit value, so the character '7' selects digitRes[7]. One
        // inflated image view is appended per digit, and "85" adds two views.
        int[] digitRes = {2130838661, 2130838662, 2130838663, 2130838664, 2130838665,
                2130838666, 2130838667, 2130838668, 2130838669, 2130838670};
        for (int i = 0; i < digits.length(); i++) {
            char digit = digits.charAt(i);
            // Any non-digit character, such as a minus sign, adds no view.
            if (digit >= '0' && digit <= '9') {
                View digitView = LayoutInflater.from(this).inflate(2130903442, null);
                ((ImageView) digitView.findViewById(2131363748)).setImageResource(digitRes[digit - '0']);
                layout.addView(digitView);
            }
        }
    }

    /**
     * 显示评分结果
     */
    final void showScore(ScoreResult result) {
        // percent is multiplied by ten before display, so a percent of 7 is drawn as the digits
        // "70". The layout is emptied first so repeated results don't pile up.
        int percent = result.percent * 10;
        scorePercentLayout.removeAllViews();
        addScoreDigits(scorePercentLayout, String.valueOf(percent));
        int perform = result.perform;
        try {
            switch (perform) {
                case 1:
                    performText.setText(getString(2131165494));
                    break;
                case 2:
                    performText.setText(getString(2131165495));
                    break;
                case 3:
                    performText.setText(getString(2131165496));
                    break;
                case 4:
                    performText.setText(getString(2131165497));
                    break;
                default:
                    performText.setText(getString(2131165498));
                    break;
            }
        } catch (Exception paramException) {
            LogUtils.logException(paramException);
        }
        // Same hundredths scale as in handleWorkMessage: 9340 shows as "93".
        int totalScore = result.total_score / 100;
        scoreLayout.removeAllViews();
        addScoreDigits(scoreLayout, String.valueOf(totalScore));
    }

    final void showPromptDialog(String message) {
        // The dialog is kept in promptDialog, the same field showExitDialog uses, so only the
        // latest prompt stays referenced.
        promptDialog = DialogFactory.showConfirmDialog(this, message, new KTVRecordStopListener(this));
    }

    /**
     * 背景照片列表加载完成
     */
    final void onPhotoListLoaded(List<Photo> photos) {
        // A null or empty list returns without touching the current photos, so the slideshow keeps
        // what it already has.
        int size = photos != null ? photos.size() : 0;
        if (photos != null && size > 0) {
            try {
                // When memory is low, the list is cut to its first photo.
                if (SystemInfo.getAvailableMemory(this) < minFreeSpace) {
                    if (size > 1) {
                        photos = photos.subList(0, 1);
                    }
                } else if (photos != null && size > maxPhotoCount) {
                    int start = size - maxPhotoCount;
                    size--;
                    photos = photos.subList(start, size);
                }
                // Old paths and drawables are dropped before the new URLs are collected. Blank
                // URLs are skipped.
                clearPhotos();
                for (Photo photo : photos) {
                    if (photo.url != null && photo.url.length() > 0) {
                        photoPaths.add(photo.url);
                    }
                }
                // Downloads the collected URLs in the background. The task reports back through
                // mainHandler with code 3002.
                new ImageUrlDownloadTask(mainHandler, photoPaths, EmojiParser.getStoragePath(this, "/photo/"), 3002, true).execute();
                return;
            } catch (Exception paramException) {
                LogUtils.logError(TAG, "获取我的背景照片出错.");
                LogUtils.logException(paramException);
            }
        }
    }

    /**
     * 加载原唱
     */
    final void loadOriginalSong(boolean pause) {
        // Applies only to online, non-chorus songs. Local and chorus songs have no separate
        // original track to fetch.
        if (!localSong && song.chorusId <= 0) {
            if (pause) {
                pauseRecord2();
            }
            if (downloadCache == null) {
                downloadCache = DownloadCache.getInstance();
            }
            // A true result means the original is already available locally, so the loading dialog
            // closes and the sing overlay opens at once.
            if (downloadCache.downloadIfNeeded(song, mainHandler)) {
                LogUtils.logInfo(TAG, "本地有原唱");
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                showSingOverlay();
            } else if (loadingDialog == null) {
                loadingDialog = DialogFactory.showLoadingDialog(this, "正在加载原唱...");
            } else {
                loadingDialog.show();
            }
        }
    }

    /**
     * 更新歌词和波形的播放进度
     */
    final void updatePlayTime(int time) {
        // The 50 ms lead matches the 50 ms step that smooths the clock between player reports.
        targetTime = time + 50;
        // The same report arriving again means the player has not moved, so the shown time is
        // advanced by one step of 50.
        if (lastTime == targetTime) {
            currentTime += 50;
        } else if (targetTime - lastTime < currentTime - lastTime) {
            currentTime += 50;
        } else {
            // When the report is at or past the smoothed clock, both values snap to it. So
            // currentTime never moves backwards between resets.
            lastTime = targetTime;
            currentTime = targetTime;
        }
        if (!localSong) {
            lyricView.updateProgress(currentTime);
            if (!thirdPartySong) {
                waveView.currentTime = currentTime;
            }
        }
        // The UI handler is told the smoothed time in arg1 even for local songs, which skip the
        // lyric and wave updates.
        mainHandler.sendMessage(mainHandler.obtainMessage(3001, currentTime, 0));
    }

    private void acquireWakeLock() {
        // Acquired only once per activity instance, so the onNewIntent call is a no-op. onDestroy
        // releases and clears it.
        if (null == wakeLock) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, getClass().getCanonicalName());
            wakeLock.acquire();
        }
    }

    final void changeLyricViewBottomMargin(int offset) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) lyricView.getLayoutParams();
        LogUtils.logInfo(TAG,
                "changingLyricViewButtomMargin margin:" + layoutParams.bottomMargin + ",startMargin:" + startLyricMargin);
        // The clamp to [0, maxLyricMargin] keeps the lyric view inside the photo area. For
        // example, a start of 200 and an offset of 250 gives -50, which becomes 0.
        int bottom = startLyricMargin - offset;
        if (bottom < 0) {
            bottom = 0;
        }
        if (bottom > maxLyricMargin) {
            bottom = maxLyricMargin;
        }
        LogUtils.logInfo(TAG, "changingLyricViewButtomMargin bottom:" + bottom);
        layoutParams.bottomMargin = bottom;
        lyricView.setLayoutParams(layoutParams);
    }

    private void initViews() {
        // A new work thread is started on every call. onNewIntent quits the previous one before
        // calling this again.
        handlerThread = new HandlerThread("work_thread");
        handlerThread.start();
        Looper workLooper = handlerThread.getLooper();
        workHandler = new KTVRecordLooperHandler(KTVRecord.this, workLooper);

        // With no song only the work thread exists, and every later view field stays null.
        if (song != null) {
            imageSwitcher = (ImageSwitcher) findViewById(R.id.image_switcher);
            userDataPath = LocalUsers.getCurrentUserIdString();
            imageSwitcher.setFactory(this);
            ImageManager.getInstance(this).setSwitcherRes(imageSwitcher, R.drawable.bottom_bg);

            TextView songName = (TextView) findViewById(R.id.songname);
            if (song != null && !TextUtils.isEmpty(song.name)) {
                String name = String.valueOf(song.name);
                StringBuilder songinfo = new StringBuilder(name);
                if (!TextUtils.isEmpty(song.artist)) {
                    String artist = " - " + song.artist;
                    songinfo.append(artist);
                }
                songName.setText(songinfo.toString());
            }
            titleView = (TextView) findViewById(R.id.current_song);
            scoreView = (TextView) findViewById(R.id.score_show);
            downloadCache = DownloadCache.getInstance();
            recordCache = RecordCache.getInstance();
            String audioPath = "";
            // Picks the audio source: the local file for local songs, the cached chorus file for
            // chorus songs, and otherwise the download cache path keyed by song id.
            if (localSong) {
                audioPath = song.localPath;
            } else {
                if (song.chorusId > 0) {
                    ChorusDownloader down = ChorusDownloader.getInstance();
                    audioPath = ChorusDownloader.getCachedFilePath(song);
                } else {
                    audioPath = downloadCache.getMusicPath(String.valueOf(song.id),
                            song.isVideo);
                }

            }
            singPlayer = new SingPlayer(song.id, 0, audioPath, KTVRecord.this, false, true);
            boolean playerCreated = singPlayer.init();
            // On failure recorder, lyricView and waveView stay null and no buttons get listeners.
            // initFailed makes onPause and onResume skip all recording calls.
            if (!playerCreated) {
                initFailed = true;
                ToastUtil.showLongToastText(this, "您手机的音频处理可能有点问题，请重启手机试试！");
            } else {
                playerChannels = singPlayer.getChannels();
                playerSampleRate = 44100;
                // The recorder is handed workHandler, the handler bound to the work thread's
                // looper, plus the PCM output path from RecordCache.
                recorder = new Recorder(workHandler, recordCache.getRecordPcmPath());
                // The same lyric file is loaded into both the recorder and LrcModule, but only for
                // online songs with a positive id.
                if (!localSong && song.id > 0) {
                    mdmPath = DownloadCache.getLrcFilePath(song);
                    recorder.InitMdmData(mdmPath);
                }
                new PhotoCacheTask(userDataPath).execute();
                lyricView = (LyricView) findViewById(R.id.lrcview);
                if (!localSong && song.id > 0) {
                    lrcModule = new LrcModule();
                    boolean loadMdmResult = lrcModule.LoadMdmFile(
                            mdmPath, 0);
                    if (loadMdmResult) {
                        lrcLines = lrcModule.GetLrcArray();
                        if (lrcLines != null && !lrcLines.isEmpty()) {
                            displayMetrics = new DisplayMetrics();
                            displayMetrics = getResources().getDisplayMetrics();
                            lyricView.setLyrics(lrcLines, displayMetrics);
                            lyricView.setOnTouchListener(new LyricTouchListener(this));
                        } else {
                            ToastUtil.showToastText(this, "歌词加载失败");
                        }
                    } else {
                        ToastUtil.showToastText(this, "歌词加载失败");
                    }
                }
                playerCreated = true;
            }

            if (playerCreated) {
                waveView = (WaveView) findViewById(R.id.wave_view);
                // The wave and score views are used only for online, non-third-party songs. In
                // this case lrcModule was created just above, because the same song conditions
                // apply.
                if (!localSong && !thirdPartySong && song.id > 0) {
                    performText = (TextView) findViewById(R.id.perform_text);
                    scorePercentLayout = (LinearLayout) findViewById(R.id.score_percent_layout);
                    scoreLayout = (LinearLayout) findViewById(R.id.score_layout);
                    waveWords = lrcModule.GetWaveArray();
                    // The wave starts at the first lyric line's start time, or 0 when no lines
                    // loaded.
                    int firstPitch = 0;
                    if (lrcLines == null || lrcLines.isEmpty()) {
                        firstPitch = 0;
                    } else {
                        firstPitch = lrcLines.get(0).starttime;
                    }
                    waveView.setWaveData(waveWords,
                            lrcModule.m_nMaxPitch,
                            lrcModule.m_nMinPitch,
                            firstPitch);
                } else {
                    final TextView waveTipView = (TextView) findViewById(R.id.wave_tip);
                    waveTipView.setVisibility(View.VISIBLE);
                    waveView.disableWave();
                }

                ImageView btnexit = (ImageView) findViewById(R.id.btnexit);
                btnexit.setOnClickListener(new BackClickListener(this));

                ImageView btnReplay = (ImageView) findViewById(R.id.btnreplay);
                // Replay is hidden for local and chorus songs. Those are also the songs
                // loadOriginalSong does nothing for.
                if (localSong || song.chorusId > 0) {
                    /* 如果是合唱歌曲，或本地歌曲，则隐藏重唱按钮*/
                    btnReplay.setVisibility(View.GONE);
                } else {
                    btnReplay.setOnClickListener(new ReplayClickListener(this));
                }

                ImageView btnpause = (ImageView) findViewById(R.id.btnpause);
                btnpause.setOnClickListener(new PauseClickListener(this));
                ImageView btncontinue = (ImageView) findViewById(R.id.btncontinue);
                btncontinue.setOnClickListener(new ResumeClickListener(this));
                userAccount = LocalUsers.getInstance().currentUser;
                this.menuButton = (ImageView) findViewById(R.id.btn_open_menu);
                this.menuButton.setOnClickListener(new MenuClickListener(this));
                // 菜单
                View menuRoot = getLayoutInflater().inflate(R.layout.ktv_popup_menu, null);
                int width = getResources().getDimensionPixelSize(R.dimen.ktv_room_app_popup_menu_width);
                int height = getResources().getDimensionPixelSize(R.dimen.ktv_room_app_popup_menu_height);
                menuPopup = new PopupWindow(menuRoot, width, height);
                // A background drawable is set so that touches outside the popup dismiss it.
                // Focusable lets the popup take key events such as back.
                menuPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
                menuPopup.setOutsideTouchable(true);
                menuPopup.setFocusable(true);
                // 偏移x
                popupOffset = getResources().getDimensionPixelSize(R.dimen.ktv_room_app_popup_menu_offset_x);
                // 分享
                TextView btnshare = (TextView) menuRoot.findViewById(R.id.item_share);
                // 录制
                TextView btnrecord = (TextView) menuRoot.findViewById(R.id.item_re_record);
                // 退出
                TextView btnexitlisten = (TextView) menuRoot.findViewById(R.id.item_listen_exit);
                // 分享事件
                btnshare.setOnClickListener(new ShareItemClickListener(this));
                btnrecord.setOnClickListener(new KTVRecordSubmitListener(this));
                // 退出事件
                btnexitlisten.setOnClickListener(new KTVRecordAltSubmitListener(this));
                // Sends an analytics event labelled by song kind: local, third party, or a regular
                // catalogue song.
                if (localSong) {
                    MobclickAgent.onEvent(this, "sing_song", "本地");
                } else if (thirdPartySong) {
                    MobclickAgent.onEvent(this, "sing_song", "第三方");
                } else {
                    MobclickAgent.onEvent(this, "sing_song", "欢唱");
                }
            }
        }
    }


    /**
     * 开始录制
     */
    final void startRecord() {
        LogUtils.logInfo(TAG,
                "startRecord.");
        // Lyrics and display metrics are reset only for online songs with a positive id, so a
        // restart redraws them from the beginning.
        if (!localSong && song.id > 0) {
            // 解析歌词
            if (displayMetrics == null) {
                displayMetrics = new DisplayMetrics();
                displayMetrics = getResources().getDisplayMetrics();
            }
            // 评分只对非第三方歌曲显示
            if (!thirdPartySong) {
                scoreLayout.removeAllViews();
                scorePercentLayout.removeAllViews();
                performText.setText("");
                waveView.reset();
                waveView.setDisplayMetrics(displayMetrics);
            }

            lyricView.setLyrics(lrcLines, displayMetrics);
        }
        // Resetting the clock makes the first updatePlayTime snap to the player's time instead of
        // stepping from an old value.
        lastTime = 0;
        currentTime = 0;
        // The player is attached before Start, so the recorder starts together with the
        // accompaniment.
        recorder.SetPlayer(singPlayer);
        recorder.Start();
        mainHandler.sendMessage(mainHandler.obtainMessage(
                3001, 0, 0));
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // A headset counts only when wired and the speakerphone is off. Otherwise the user is
        // asked to plug one in, but recording still starts.
        if (am.isWiredHeadsetOn() && !am.isSpeakerphoneOn()) {
            this.headsetPlugged = true;
        } else {
            ToastUtil.showToastRes(this,
                    R.string.ktvroom_plug_headphone);
            this.headsetPlugged = false;
        }

        recording = true;

        // 此处开始录音
        if (recordThread == null) {
            // Started only when no loop thread exists, so a repeated startRecord doesn't add a
            // second loop.
            recordLoop = new RecordLoop(this);
            recordThread = new Thread(recordLoop);
            recordThread.start();
        }

    }

    /**
     * 加载已缓存的背景照片
     */
    final void loadCachedPhotos() {
        // Bitmaps are read from a photo directory where each file is named by the MD5 of its URL.
        if (photoPaths != null && photoPaths.size() > 0) {
            String photoDir = EmojiParser.getPath("/happychang/photo/",
                    new StringBuilder(String.valueOf(getFilesDir().getAbsolutePath())).append("/photo/")
                            .toString());
            for (String url : photoPaths) {
                if (url != null) {
                    try {
                        // photoCache is keyed by URL so a photo already decoded is not decoded or
                        // added twice.
                        if (url.length() > 0 && !photoCache.containsKey(url)) {
                            String fileName = ToolUtil.md5(url);
                            if (new File(photoDir + fileName).exists()) {
                                screenPhoto = null;
                                screenPhoto = EmojiParser.loadBitmap(photoDir + fileName);
                                if (screenPhoto != null) {
                                    currentPhoto = new BitmapDrawable(screenPhoto);
                                    photoCache.put(url, currentPhoto);
                                    photoDrawables.add(currentPhoto);
                                }
                            }
                        }
                    } catch (Exception paramException) {
                        LogUtils.logException(paramException);
                        // A failed decode recycles whatever screenPhoto holds; it is cleared
                        // before each decode, so bitmaps already in photoDrawables are kept.
                        releaseScreenPhoto();
                    }
                }
            }
            // The slideshow advances after each load pass, including one that added nothing.
            showNextPhoto();
            return;
        }
    }

    /**
     * 停止录制
     */
    final void stopRecord() {
        try {
            LogUtils.logInfo(TAG,
                    "停止录制.");
            // The flag is cleared before the interrupt so the loop stops on its next check.
            this.recording = false;
            if (recordThread != null) {
                recordThread.interrupt();
                recordThread = null;
            }

            if (singPlayer != null) {
                singPlayer.stop();
            }

            // The position is read after the player stops, so stopTime is where playback ended.
            stopTime = singPlayer.getCurrentTime();

            LogUtils.logError(TAG, "stopRecord time: " + stopTime);
            if (this.recorder != null) {
                recorder.Stop();
            }
            // Audio focus requested in onResume is given back here. Any exception in these steps
            // is only logged.
            audioFocusManager.abandonFocus(ListenType.OUT_SING);
        } catch (Exception paramException) {
            LogUtils.logException(paramException);
        }
    }

    /**
     * 暂停录制
     */
    final void pauseRecord2() {
        try {
            LogUtils.logInfo(TAG,
                    "pauseRecord().");
            // paused makes the next onResume call resumeRecord instead of restarting. Clearing
            // recording stops the loop.
            this.paused = true;
            this.recording = false;
            // The thread is dropped here, and resumeRecord starts a fresh RecordLoop.
            if (recordThread != null) {
                recordThread.interrupt();
                recordThread = null;
            }
            if (singPlayer != null) {
                singPlayer.pause();
            }
            if (recorder != null) {
                this.recorder.Pause();
            }
        } catch (Exception paramException) {
            LogUtils.logException(paramException);
        }
    }

    final void setTimeEnough() {
        timeEnough = true;
    }

    /**
     * 重新开始录制
     */
    final void resumeRecord() {
        try {
            this.paused = false;
            this.recording = true;
            // Recreates the loop thread that pauseRecord2 discarded before resuming the player and
            // the recorder.
            if (recordThread == null) {
                recordLoop = new RecordLoop(this);
                recordThread = new Thread(recordLoop);
                recordThread.start();
            }
            if (singPlayer != null) {
                singPlayer.resume();
            }
            if (this.recorder != null) {
                recorder.Resume();
            }
        } catch (Exception paramException) {
            LogUtils.logException(paramException);
        }
    }

    /**
     * 几乎没有声音时，不算唱够时间
     */
    final void checkSilence() {
        // For scored songs, timeEnough is cleared only when GetZeroPersent exceeds 0.9 and the
        // score is also under 10. For example, 0.95 with a score of 8 clears it, while 0.95 with
        // 40 keeps it. Local and third-party songs are judged on GetZeroPersent alone.
        if (!localSong && !thirdPartySong && recorder.GetZeroPersent() > 0.9 && score < 10) {
            timeEnough = false;
        } else if ((localSong || thirdPartySong) && recorder.GetZeroPersent() > 0.9) {
            timeEnough = false;
        }
    }

    final void releaseScreenPhoto() {
        if (this.screenPhoto != null) {
            screenPhoto.recycle();
            screenPhoto = null;
        }
    }

    final void goNextActivity() {
        LogUtils.logInfo(TAG, "goNextActivity");
        LogUtils.logInfo(TAG, "goNextActivity intent");
        // Bundles everything the finish screen needs under fixed keys. The activity then finishes
        // so back does not return to a spent session.
        Intent intent = new Intent(this, KTVRecordFinish.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("song", song);
        bundle.putInt("score", score);
        bundle.putString("ScreenPhotoPath", screenPhotoPath);
        bundle.putBoolean("IsTimeEnough", timeEnough);
        // Headset state is checked again at hand-off, because it may have changed since
        // startRecord.
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (am.isWiredHeadsetOn() && !am.isSpeakerphoneOn()) {
            this.headsetPlugged = true;
        } else {
            this.headsetPlugged = false;
        }
        bundle.putBoolean("headset", headsetPlugged);
        bundle.putBoolean("local", localSong);
        bundle.putInt("stopTime", stopTime);
        bundle.putInt("playerChannels", playerChannels);
        bundle.putInt("playerSampleRate", playerSampleRate);
        intent.putExtras(bundle);
        startActivity(intent);
        LogUtils.logInfo(TAG, "goNextActivity startActivity");
        finish();
    }

    final String getTempPath() {
        return EmojiParser.getPath("/happychang/temp/",
                new StringBuilder(String.valueOf(getFilesDir().getAbsolutePath())).append("/temp/").toString());
    }

    final void clearPhotos() {
        photoDrawables.clear();
        photoCache.clear();
        photoPaths.clear();
    }

    final void showNextPhoto() {
        // Returns when there is nothing to show. With a single photo it also returns once the
        // photo has been shown (index 1), so the same image is not faded in again.
        if (photoDrawables == null || photoDrawables.size() <= 0
                || (photoDrawables.size() == 1 && photoIndex == 1)) {
            return;
        }

        // Wraps to the start. With three photos the indexes go 0, 1, 2 and then back to 0.
        if (photoIndex >= photoDrawables.size()) {
            photoIndex = 0;
        }
        // 取得动画
        Animation inAnim = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        Animation outAnim = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        imageSwitcher.setInAnimation(inAnim);
        imageSwitcher.setOutAnimation(outAnim);
        if (photoDrawables.get(photoIndex) != null) {
            // 如果从内存缓存中取到图片
            Drawable currentPhoto = photoDrawables.get(photoIndex);
            imageSwitcher.setImageDrawable(currentPhoto);
        }
        photoIndex++;
    }

    final void showRetryDialog() {
        // The retry dialog is built once and re-shown afterwards. Its choices are handled by
        // KTVRecordCallbackAdapter.
        if (retryDialog == null) {
            retryDialog = DialogFactory.showDialogFromData(this,
                    new ConfirmDialog(this, "继续加载", "取消加载",
                            "原唱加载中出现错误，可能是网络原因，要继续加载吗？",
                            new KTVRecordCallbackAdapter(this)));
        } else {
            retryDialog.show();
        }
    }

    final void showExitDialog() {
        promptDialog = DialogFactory.showConfirmDialog(
                this,
                getString(R.string.ktvroom_exit),
                new KTVRecordExitListener(this));
    }

    final void showSingOverlay() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // The overlay is attached to rootView, which is kept from onCreate for this purpose. The
        // back key in onKeyDown dismisses it first.
        this.singOverlay = new SingOverlayView(this, song);
        this.singOverlay.setDismissListener(new KTVRecordDismissListener(this));
        this.singOverlay.show(this.rootView);
    }

    final void initLyricViewMovedParams() {
        // Needs measured views, so it must run after layout. The result is the space left below
        // the lyric view inside the photo area.
        maxLyricMargin = imageSwitcher.getMeasuredHeight() - lyricView.getMeasuredHeight();
        LogUtils.logInfo(TAG,
                "initLyricViewMovedParams imageSwitcher.getMeasuredHeight():" + imageSwitcher.getMeasuredHeight()
                        + ", lyricView.getMeasuredHeight():" + lyricView.getMeasuredHeight() + ", maxMarginWithLyricView:"
                        + maxLyricMargin);
    }

    final void setStartMargin() {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) lyricView.getLayoutParams();
        LogUtils.logInfo(TAG, "setStartMargin margin:" + layoutParams.bottomMargin);
        // The current bottom margin becomes the baseline that changeLyricViewBottomMargin offsets
        // from.
        startLyricMargin = layoutParams.bottomMargin;
    }

    /**
     * 更新播放时间
     *
     * @param time 播放时间
     */
    @Override
    public final void onTimeUpdate(int time) {
        // The played time is stored on the song itself, so it travels with the song to the finish
        // screen.
        song.playedTime = time;
        scoreView.setText(ToolUtil.formatDuration(song.playedTime));
    }

    @Override
    public final void onParamsError(String errorMsg) {
        LogUtils.logError(TAG, "setParmasError " + errorMsg);
    }

    @Override
    public final void onRecordPaused(ListenType listenType) {
        // Checking paused first keeps a repeated pause signal from pausing twice.
        if (!this.paused) {
            pauseRecord2();
        }
    }

    @Override
    public final void onSongEnd() {
        mainHandler.sendEmptyMessage(5);
    }

    @Override
    public final void onRecordResumed(ListenType listenType) {
        // Resumes only a session that is actually paused.
        if (this.paused) {
            resumeRecord();
        }
    }

    @Override
    public final void onRecordFinished(ListenType listenType) {
        // The recorder is released after stopRecord has stopped it.
        stopRecord();
        recorder.Release();
    }

    @Override
    public final void onExit() {
        stopRecord();
        recorder.Release();
        finish();
    }

    @Override
    public View makeView() {
        // Factory for ImageSwitcher children: a transparent image view that fills its parent and
        // stretches the photo to fit.
        ImageView i = new ImageView(this);
        i.setBackgroundColor(0);
        i.setScaleType(ImageView.ScaleType.FIT_XY);
        i.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT));
        return i;
    }

    @SuppressWarnings("static-access")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The root view is kept in a field because showSingOverlay needs it.
        LayoutInflater l = (LayoutInflater) getSystemService(this.LAYOUT_INFLATER_SERVICE);
        this.rootView = l.inflate(R.layout.ktv_room_sing, null);
        setContentView(this.rootView);
        ToolUtil.cancelNotification(this);
        // Sends an action code to MusicPlayerService through its intent extra.
        Intent playerservice = new Intent(this, MusicPlayerService.class);
        playerservice.putExtra("action", 80004);
        startService(playerservice);
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            this.song = (Song) bd.getSerializable("song");
            this.localSong = bd.getBoolean("local", false);
            // Only type 0 songs that are not choruses count as non-third-party and get scoring. A
            // null song leaves the default of true.
            if (song != null && song.type == 0 && song.chorusId <= 0) {
                this.thirdPartySong = false;
            }
            LogUtils.logInfo(TAG,
                    "song --- " + song);
        }
        acquireWakeLock();
        initViews();
        // audioFocusManager is assigned after initViews. It is first used in onResume, which runs
        // after onCreate.
        audioFocusManager = AudioFocusManager.getInstance();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the wake lock taken in acquireWakeLock, then frees the photos and stops the
        // work thread's looper.
        if (this.wakeLock != null && this.wakeLock.isHeld()) {
            this.wakeLock.release();
            this.wakeLock = null;
        }
        releaseScreenPhoto();
        clearPhotos();
        if (handlerThread != null) {
            handlerThread.quit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == event.KEYCODE_BACK) {
            // Back first closes the sing overlay and does nothing else.
            if (singOverlay != null) {
                singOverlay.dismiss();
                LogUtils.logInfo(TAG, "---------原唱框消失.");
                this.singOverlay = null;
                return true;
            }
            // 点击退出到其他界面
            if (!songEnded) {
                // While the song has not ended, back asks for confirmation instead of leaving.
                // After the end, the default handling applies.
                showExitDialog();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.logInfo(TAG,
                "onNewIntent...");
        // The new song replaces the current one before the old session is torn down.
        Bundle bd = intent.getExtras();
        if (bd != null) {
            this.song = (Song) bd.getSerializable("song");
            this.localSong = bd.getBoolean("local", false);
            if (song.type == 1) {
                this.thirdPartySong = true;
            }
            LogUtils.logInfo(TAG,
                    "song --- " + song);
        }
        // The running session is stopped, its recorder released and its work thread quit before
        // initViews builds new ones.
        stopRecord();
        if (recorder != null) {
            recorder.Release();
        }
        if (handlerThread != null) {
            handlerThread.quit();
        }
        // Clearing paused makes the following onResume call startRecord for the new song rather
        // than resume the old one.
        paused = false;
        acquireWakeLock();
        initViews();
        audioFocusManager = AudioFocusManager.getInstance();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // After a player init failure there is no recorder, so all pause and resume logic is
        // skipped.
        if (this.initFailed) {
            return;
        }
        // Pauses only an active session, so a stopped or already paused one is left as is.
        if (this.recording) {
            pauseRecord2();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.initFailed) {
            return;
        }
        if (this.paused) {
            resumeRecord();
        } else {
            try {
                // Audio focus is requested before recording starts, and stopRecord gives it back.
                // A PlayerException is logged as a warning, and any other exception is logged.
                audioFocusManager.requestFocus(ListenType.OUT_SING, this);
                startRecord();
            } catch (PlayerException e) {
                LogUtils.logWarn(TAG, e.getMessage());
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    }
}
