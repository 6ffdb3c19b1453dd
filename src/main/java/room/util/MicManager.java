/*
 * Runs the mic queue of a listening room: it reacts to socket events about users going up or down
 * the mic, host-mic changes and permission changes, queues this user's own song, and redraws the
 * mic list and its buttons. Socket-side methods mostly post numbered messages to a MicHandler
 * bound to this instance instead of touching views directly. State owned by the SocketHelper
 * (current user index, preside index, the mics list, the micsById map and audioInfo) is read and
 * written from both sides. The queued song lives in paimaiSong and is also cached as JSON, so
 * restorePaimaiSong can recover it. initSinging builds or reuses a SingTask fed by the
 * accompaniment's player, and release tears both down.
 */
package room.util;

import com.mobile.ktv.chang.R;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.image.ImageManager;
import com.player.LrcLine;
import com.player.LrcModule;
import com.umeng.analytics.MobclickAgent;
import com.almefen.download.ChorusDownloader;
import com.almefen.download.DownloadCache;
import com.almefen.model.BoxInfo;
import com.almefen.network.ApiUrls;
import com.almefen.network.CacheManager;
import music.util.Accompaniment;
import music.util.SingTask;
import room.adapter.MicListAdapter;
import room.model.BoxPhoneInfo;
import room.model.BoxUserInfo;
import room.show.HistoryPanel;

import java.util.ArrayList;
import java.util.List;

import room.show.ListenRoom;

import voice.entity.Song;
import voice.global.AppStatus;
import voice.global.LogUtils;
import voice.util.ConfirmDialog;
import voice.util.DialogFactory;
import voice.util.ToastUtil;

public final class MicManager {
    /**
     * Created lazily by ensureAccompaniment; release releases it and sets it back to null.
     */
    public Accompaniment accompaniment;
    Dialog anchorChoiceDialog;
    /**
     * The song this user last queued: set by orderSong or restored from cache, then read by
     * alreadySing, initSinging and onDownMic.
     */
    Song paimaiSong;
    /**
     * Holds a copy of the socket helper's mics list. The adapter wraps this same list object, so
     * refreshes clear and refill it in place rather than replacing it.
     */
    public ArrayList<BoxPhoneInfo> micUsers = new ArrayList<>();
    ListenRoom listenRoom;
    Dialog downAnchorDialog;
    public boolean dataLoaded = false;
    BoxInfo boxInfo;
    long lastActionTime = 0;
    MicListAdapter micAdapter;
    public SingTask singTask;
    Dialog inviteDialog;
    /** The countdown offer to go on the mic. */
    CountdownDialog mediaHelper;

    /**
     * Messages posted here carry numeric codes; their payloads are built by the methods below
     * (object arrays, phone info or ints in arg1/arg2).
     */
    Handler handler = new MicHandler(this);
    HistoryPanel micPanel;

    ChorusDownloader chorusDownloader;
    SocketHelper roomManager;

    /**
     * Its progress field is written by orderSong, and each new list adapter gets it as its
     * download tracker.
     */
    public ChorusDownloadHelper downloadHelper = new ChorusDownloadHelper(this);

    /**
     * Registers itself with the room's socket helper before any view lookup, so socket callbacks
     * can reach this manager even when the view setup below is skipped.
     */
    public MicManager(ListenRoom listenRoom) {
        this.listenRoom = listenRoom;
        this.roomManager = this.listenRoom.socketHelper;
        this.roomManager.setMicManager(this);

        this.boxInfo = this.listenRoom.roomInfo;
        // Views are only wired when a chat manager exists, because the mic list and its count
        // label are taken from the chat manager's tabs.
        if (this.listenRoom == null || listenRoom.chatManager == null) {
            return;
        }
        LogUtils.logVerbose("MicManager", "initView");

        this.micEmptyView = this.listenRoom.findViewById(R.id.emptyView);
        this.micTitleText1 = ((TextView) this.listenRoom.findViewById(R.id.songShowInfoTV));
        this.btn_song_push = ((TextView) this.listenRoom.findViewById(R.id.btn_song_push));
        this.btn_song_push.setOnClickListener(new SongOrderClickListener(this));


        this.micUpLayout1 = this.listenRoom.findViewById(R.id.bokeLL);
        this.orderText = ((TextView) this.listenRoom.findViewById(R.id.userNameTV));
        this.limitText = ((TextView) this.listenRoom.findViewById(R.id.songShowNumTV));
        this.allowMicText = ((TextView) this.listenRoom.findViewById(R.id.songShowMoneyTV));
        this.adminButton = ((TextView) this.listenRoom.findViewById(R.id.jiesuoHandleTV));
        this.reopenButton = ((TextView) this.listenRoom.findViewById(R.id.hecHandleTV));
        this.adminButton.setOnClickListener(new MicApplyClickListener(this));
        this.reopenButton.setOnClickListener(new MicToggleClickListener(this));

        // The mic list is the chat manager's tab list at index 3, and the count label is its tab
        // label at index 7.
        this.micListView = this.listenRoom.chatManager.tabLists[3];
        this.micCountText = this.listenRoom.chatManager.tabLabels[7];
        this.micListView.setOnItemClickListener(new SongItemClickListener(this));

        // The on-mic layout starts hidden; updateMicButtons shows it once the queue has entries.
        this.micUpLayout1.setVisibility(View.GONE);

    }

    /**
     * Loads the lyric file at path from offset 0 and passes its lines, with the room's display
     * metrics, to the top controller's lyric view.
     */
    static void loadLyric(MicManager manager, String path) {
        LrcModule module = new LrcModule();
        module.LoadMdmFile(path, 0L);
        List<LrcLine> lines = module.GetLrcArray();
        new DisplayMetrics();
        DisplayMetrics displayMetrics = manager.listenRoom.getResources().getDisplayMetrics();
        manager.listenRoom.topController.ui.musicLyric.setLyrics(lines, displayMetrics);
    }

    /**
     * Only shows when some activity is in front, because the dialog is built on that activity. The
     * message string is formatted with the inviter's name.
     */
    static void showInviteChoiceDialog(MicManager manager, String inviter) {
        LogUtils.logInfo("MicManager", "showOnAnchorChoiceDialog -- inviter: " + inviter);
        if (AppStatus.currentActivity != null) {
            RoomMicCallback callback = new RoomMicCallback(manager);
            ConfirmDialog confirmdialog = new ConfirmDialog(AppStatus.currentActivity,
                    manager.listenRoom.getString(2131165935), manager.listenRoom.getString(2131165235),
                    manager.listenRoom.getString(2131165939, inviter), callback);
            confirmdialog.requestDismiss();
            manager.inviteDialog = DialogFactory.showDialogFromData(AppStatus.currentActivity, confirmdialog);
            // Posts 2064 five seconds after the dialog appears.
            manager.handler.sendEmptyMessageDelayed(2064, 5000L);
        }
    }

    /**
     * Sets the top controller to mode 3 while a socket helper exists and the queue still has
     * users; otherwise it sets mode 2.
     */
    static void onSomebodyDownMic(MicManager manager) {
        LogUtils.logInfo("MicManager", "somebodyDownMic.");
        if (manager.roomManager != null && !manager.micUsers.isEmpty()) {
            if (manager.listenRoom != null && manager.listenRoom.topController != null) {
                manager.listenRoom.topController.setMode(3);
            }
        } else if (manager.listenRoom != null && manager.listenRoom.topController != null) {
            manager.listenRoom.topController.setMode(2);
        }
    }

    /**
     * Asks the socket helper to refresh its mic list; does nothing without one.
     */
    static void syncMicList(MicManager manager) {
        if (manager.roomManager != null) {
            manager.roomManager.refreshMicList();
        }
    }

    /**
     * Starts singing first. If this user also holds the host mic, it closes that mic using its own
     * index for both arguments, resets presideUserIdx to 0, and releases the preside phone with -1
     * as the sender.
     */
    static void alreadySing(MicManager manager) {
        LogUtils.logVerbose("MicManager", "alreadySing");
        manager.initSinging();
        if (manager.roomManager != null) {
            // Singing on the mic releases the host mic held by this user
            if (manager.roomManager.presideUserIdx == manager.roomManager.currentUserIdx) {
                if (manager.accompaniment != null) {
                    manager.accompaniment.closeHostMic((int) manager.roomManager.currentUserIdx, (int) manager.roomManager.currentUserIdx);
                    manager.listenRoom.topController.onLeave();
                }
                manager.roomManager.presideUserIdx = 0L;
                manager.roomManager.releasePresidePhone(-1L, manager.roomManager.currentUserIdx);
            }
            // If another activity is in front, the room activity is started again so the singer
            // sees it.
            if (AppStatus.currentActivity != null && AppStatus.currentActivity != manager.listenRoom) {
                AppStatus.currentActivity.startActivity(new Intent(AppStatus.currentActivity, ListenRoom.class));
            }
            // Confirms the phone with the queued song's mode and file path; skipped when nothing
            // was queued.
            if (manager.paimaiSong != null) {
                manager.roomManager.confirmPhone(true, manager.paimaiSong.mode, manager.paimaiSong.filePath);
            }
        }
    }

    /**
     * Acts only while a sing task is actively singing. It stops the task, sets mode 2 and shows a
     * toast, then posts 2068 at once and 2071 after 3000 ms, which matches the three seconds named
     * in the toast.
     */
    static void finishSing(MicManager manager) {
        if (manager.singTask != null && manager.singTask.isSinging()) {
            manager.singTask.stop();
            if (manager.listenRoom != null) {
                if (manager.listenRoom.topController != null) {
                    manager.listenRoom.topController.setMode(2);
                }
                ToastUtil.showToastText(manager.listenRoom, "3秒后正式下麦");
            }
            manager.handler.sendEmptyMessage(2068);
            manager.handler.sendEmptyMessageDelayed(2071, 3000L);
        }
    }

    /**
     * Equal from and to indexes mean the request is the user's own: a confirm dialog is shown on
     * the room and 2066 is posted after 5 s. Otherwise both indexes are forwarded unchanged to the
     * socket helper's presidePhone.
     */
    public final void onHostMicUp(long lFormUserIndex, long lArg2) {
        LogUtils.logVerbose("MicManager", "上主持麦 presidePhone lfromidx: " + lFormUserIndex + ", lToUseridx: " + lArg2);
        if (lFormUserIndex == lArg2) {
            LogUtils.logInfo("MicManager", "myAnchorChoiceDialog. ");

            if (this.listenRoom != null) {
                AnchorChoiceCallback callback = new AnchorChoiceCallback(this);
                ConfirmDialog confirmdialog = new ConfirmDialog(AppStatus.currentActivity, 2131165935, 2131165938, callback);
                confirmdialog.requestDismiss();
                this.anchorChoiceDialog = DialogFactory.showDialogFromData(this.listenRoom, confirmdialog);
                this.handler.sendEmptyMessageDelayed(2066, 5000);
            }
        } else if (this.roomManager != null) {
            this.roomManager.presidePhone(lFormUserIndex, lArg2);
        }
    }

    public final void onCallUpMic(long lFormUserIndex, long lToUserIndex, BoxUserInfo ChannelUserObj) {
        LogUtils.logInfo("MicManager", "上主持麦 CallUppresidePhone--lfromidx: " + lFormUserIndex + ",ltoidx: " + lToUserIndex + ",anchor: " + ChannelUserObj);
        // Both indexes are cast to int to fit arg1 and arg2, so long values outside int range
        // wrap.
        this.handler.sendMessage(handler.obtainMessage(2058, (int) lFormUserIndex, (int) lToUserIndex, ChannelUserObj));
    }

    /**
     * Any missing object, or a user index of zero or below, is logged and dropped. If the new mic
     * user is this user, 2057 is posted with the same payload. For anyone else, 2053 is posted with the seat as
     * arg1 and the payload ordered as phone info first, then user.
     */
    public final void onCurrentMicInfo(BoxUserInfo BoxInfoObj, BoxPhoneInfo PhoneInfoObj, int iSendSeat) {
        LogUtils.logVerbose("MicManager", "当前上麦信息 callCurrentMic: " + iSendSeat);

        if ((BoxInfoObj == null) || (PhoneInfoObj == null) || (BoxInfoObj.userId <= 0)) {
            LogUtils.logError("MicManager", "当前上麦信息 参数传递错误 user: " + BoxInfoObj);
            LogUtils.logError("MicManager", "当前上麦信息 参数传递错误 mic: " + PhoneInfoObj);
            LogUtils.logError("MicManager", "当前上麦信息 参数传递错误 user.userIDx: " + (BoxInfoObj == null ? "user == null" : Long.valueOf(BoxInfoObj.userId)));
            return;
        }

        Object[] objs = {PhoneInfoObj, BoxInfoObj};

        if (BoxInfoObj.userId == this.roomManager.currentUserIdx) {
            LogUtils.logVerbose("MicManager", " 自己上麦");
            this.handler.sendMessage(handler.obtainMessage(2057, objs));
        } else {
            LogUtils.logVerbose("MicManager", " 他人上麦: user--" + BoxInfoObj);
            this.handler.sendMessage(handler.obtainMessage(2053, iSendSeat, 0, objs));
        }
    }

    /**
     * Does nothing without a socket helper or a song. A song with a positive historyId is handled
     * as a chorus, and any other song as a plain song. The flag passed to myPaimai is 1 when the
     * file is ready and 0 when a download had to be started. Example: a plain, non-local song at
     * 40% with no download state is saved, marked state 1 and downloaded, then queued with flag 0.
     */
    public final void orderSong(Song song) {
        if ((this.roomManager != null)
                && (song != null)) {
            if (this.paimaiSong != song)
                this.paimaiSong = song;
            LogUtils.logDebug("MicManager", "点歌排麦 song.historyid--" + song.historyId);

            if (song.historyId > 0L) {
                int isel = 1;
                LogUtils.logInfo("MicManager", "合唱 song--" + song);
                if (this.chorusDownloader == null) {
                    this.chorusDownloader = ChorusDownloader.getInstance();
                }
                // If the chorus progress lookup throws, a toast is shown and no queue request is
                // sent, but the analytics event and the cache save below still run.
                boolean paramsValid = true;
                try {
                    this.downloadHelper.progress = this.chorusDownloader.getHistoryProgress(song);
                } catch (Exception e) {
                    LogUtils.logException(e);
                    ToastUtil.showToastText(this.listenRoom, "参数有误，排麦失败");
                    paramsValid = false;
                }
                if (paramsValid) {
                    LogUtils.logInfo("MicManager", "合唱 downLoadHelper.progress--" + this.downloadHelper.progress);
                    // A value of 100 or more counts as fully downloaded: the song is saved to the
                    // local cache and keeps flag 1.
                    if (this.downloadHelper.progress >= 100) {
                        LogUtils.logInfo("MicManager", "paimaiChorus 已下载完--" + song.songName);
                        DownloadCache.getInstance().saveLocalSong(song);
                    } else {
                        LogUtils.logInfo("MicManager", "paimaiChorus 启动下载--" + song.songName);
                        this.downloadHelper.startChorusDownload(this.chorusDownloader, song);
                        isel = 0;
                    }
                    this.roomManager.myPaimai(song.songId, song.songName, isel, song.singerName);

                    // After a queue request, the bottom bar's order button is disabled.
                    if (this.listenRoom.bottomBar != null) {
                        this.listenRoom.bottomBar.orderButton.setEnabled(false);
                    }
                }

                MobclickAgent.onEvent(this.listenRoom, "box_singing", "合唱");
            } else
            {
                // Plain songs are saved to the local cache before their progress is read.
                DownloadCache localDownloadCache2 = DownloadCache.getInstance();
                localDownloadCache2.saveLocalSong(song);
                int iel = 1;
                LogUtils.logInfo("MicManager", "点歌排麦 song--" + song);
                DownloadCache localDownloadCache3 = DownloadCache.getInstance();
                // Progress is looked up by song id together with the video flag.
                this.downloadHelper.progress = DownloadCache.getDownloadPercent(song.songId, song.isVideo);
                // A song marked local skips downloading whatever its progress is.
                if ((this.downloadHelper.progress < 100) && (!this.paimaiSong.local)) {
                    // A positive download state goes straight to startDownload without touching
                    // the state. The partial and never-downloaded branches below both save the
                    // song, set state 1 and start the download, and differ only in their log text.
                    if (DownloadCache.getDownloadState("" + song.songId) > 0) {
                        LogUtils.logInfo("MicManager", "myPaiMai 正在下载中--" + song.songName);
                        iel = 0;
                        this.downloadHelper.startDownload(song);
                    } else
                    if (this.downloadHelper.progress > 0) {
                        LogUtils.logInfo("MicManager", "myPaiMai 下载了一部分--" + song.songName);
                        iel = 0;
                        localDownloadCache3.saveLocalSong(song);
                        DownloadCache.setDownloadState("" + song.songId, 1);
                        this.downloadHelper.startDownload(song);
                    } else {
                        LogUtils.logInfo("MicManager", "myPaiMai 没下载过--" + song.songName);
                        iel = 0;
                        localDownloadCache3.saveLocalSong(song);
                        DownloadCache.setDownloadState("" + song.songId, 1);
                        this.downloadHelper.startDownload(song);
                    }
                } else {
                    LogUtils.logInfo("MicManager", "myPaiMai 已下载完--" + song.songName);
                }
                this.roomManager.myPaimai(song.songId, song.songName, iel, song.singerName);

                if (this.listenRoom.bottomBar != null) {
                    this.listenRoom.bottomBar.orderButton.setEnabled(false);
                }

                // The analytics label is chosen by whether songId is positive.
                MobclickAgent.onEvent(this.listenRoom, "box_singing", song.songId > 0L ? "欢唱" : "本地歌曲");
            }

            // Stored under the key that restorePaimaiSong reads back. An OutOfMemoryError while
            // serialising is swallowed, so queueing still completes.
            try {
                CacheManager.getInstance().saveCache("room_paimai_song", song.toJson().toString());
            } catch (OutOfMemoryError e) {
                // 忽略
            }
        }
    }

    /**
     * Stores the mic-up flag and the value logged as the queue permission into boxInfo, then
     * schedules a redraw. updateMicButtons reads pageIndex as 0, 1 or 2. Ignored when boxInfo is
     * null.
     */
    public final void onMicPermissionChanged(boolean enabled, int pageIndex) {
        LogUtils.logInfo("MicManager", "上麦管理 CallChangeBoxManage allowMicUp: " + enabled + ", allowPaiMai: " + pageIndex);
        if (this.boxInfo != null) {
            this.boxInfo.enabled = enabled;
            this.boxInfo.pageIndex = pageIndex;
            this.updateData();
        }
    }

    /**
     * Always schedules a redraw first. An anchor leaving posts 2051 with its phone info, and this
     * user leaving posts 2068.
     */
    public final void onDownMic(boolean bAnchor, BoxPhoneInfo PhoneInfoObj) {
        LogUtils.logInfo("MicManager", "下麦 CallDownMic--user: " + (PhoneInfoObj == null ? "user == null" : PhoneInfoObj.nickname));
        this.updateData();
        if (PhoneInfoObj != null) {
            if (bAnchor) {
                this.handler.sendMessage(handler.obtainMessage(2051, PhoneInfoObj));
            }

            if (PhoneInfoObj.userId == this.roomManager.currentUserIdx) {
                this.handler.sendEmptyMessage(2068);
            }

            // With a queued song and a sing task, checkVoice gets 0 if the task completed.
            // Otherwise it gets 1 and 2072 is posted one second later.
            if ((this.roomManager != null)
                    && (this.singTask != null) && (this.paimaiSong != null)) {
                if (this.singTask.isCompleted()) {
                    this.roomManager.checkVoice((int) this.paimaiSong.songId, 0);
                } else {
                    this.roomManager.checkVoice((int) this.paimaiSong.songId, 1);
                    this.handler.sendEmptyMessageDelayed(2072, 1000);
                }
            }
        }
    }

    /**
     * Builds the accompaniment only when none exists and audioInfo is present but not yet enabled,
     * then marks audioInfo enabled; release clears that flag. Returns null when those conditions
     * fail and nothing was built earlier.
     */
    public final Accompaniment ensureAccompaniment() {
        if ((this.accompaniment == null) &&
                (this.roomManager.audioInfo != null) && (!this.roomManager.audioInfo.enabled)) {
            this.accompaniment = new Accompaniment(this.listenRoom);
            this.accompaniment.setPlayListener(this.listenRoom.topController.musicCallback);
            this.accompaniment.setPlayView(this.listenRoom.topController.ui.musicLayout);
            this.accompaniment.init(this.roomManager.audioInfo, this.boxInfo.roomId, (int) this.roomManager.currentUserIdx);
            this.roomManager.audioInfo.enabled = true;
        }
        return this.accompaniment;
    }

    /**
     * The first call builds the SingTask from paimaiSong, the lyric view, the accompaniment's
     * player and the progress callback. Later calls only swap in the current song. Every call ends
     * by starting the task.
     */
    final void initSinging() {
        LogUtils.logVerbose("MicManager", "initSingSong");
        if (this.singTask == null) {
            this.singTask = new SingTask(this.paimaiSong, this.listenRoom, (int) this.roomManager.currentUserIdx);
            this.singTask.setLyricView(this.listenRoom.topController.ui.musicLyric);
            if (this.accompaniment == null) {
                this.ensureAccompaniment();
            }
            this.singTask.setPlayer(this.accompaniment.getPlayer());
            this.singTask.setSingListener(this.listenRoom.topController.progressCallback);
        } else {
            this.singTask.setSong(this.paimaiSong);
        }

        this.singTask.start();
    }

    /**
     * With no song in memory, reads the cached JSON. If its songId equals l, it adopts that song
     * and posts 2073; otherwise it takes this user off the mic. Read or parse failures are logged
     * and an OutOfMemoryError is ignored; in both cases nothing further happens. A song already in
     * memory posts 2073 without any id check.
     */
    public final void restorePaimaiSong(long l) {
        if (this.paimaiSong == null) {
            try {
                String localString = CacheManager.getInstance().readCache("room_paimai_song");
                org.json.JSONObject localJSONObject = new org.json.JSONObject(localString);
                Song song = new Song(localJSONObject);
                if (song.songId == l) {
                    this.paimaiSong = song;
                    this.handler.sendEmptyMessage(2073);
                } else {
                    this.roomManager.downMicCmd(-1L, this.roomManager.currentUserIdx);
                }
            } catch (Exception localException) {
                LogUtils.logException(localException);
            } catch (OutOfMemoryError localOutOfMemoryError) {
            }
        } else {
            this.handler.sendEmptyMessage(2073);
        }
    }

    /**
     * Leaves the queue when this user's index is in micsById. It then releases the accompaniment
     * and clears audioInfo.enabled so ensureAccompaniment can build again, then releases the sing
     * task. Any exception is logged and the remaining steps are skipped.
     */
    public final void release() {
        LogUtils.logVerbose("MicManager", "exit");

        try {
            if ((this.roomManager != null)
                    && (this.roomManager.micsById.containsKey(this.roomManager.currentUserIdx))) {
                this.roomManager.downMicCmd(-1L, this.roomManager.currentUserIdx);
            }

            if (this.accompaniment != null) {
                this.accompaniment.release();
                this.accompaniment = null;
                if (this.roomManager != null && this.roomManager.audioInfo != null) {
                    this.roomManager.audioInfo.enabled = false;
                }
            }

            if (this.singTask != null) {
                this.singTask.release();
                this.singTask = null;
            }
            System.gc();
        } catch (Exception localException) {
            LogUtils.logException(localException);
        }
    }

    /**
     * Image loader created on the first preload, with the picture base URL set once.
     */
    private ImageManager msgHelper;

    /**
     * Releases the host mic for the given user with -1 as the sender; does nothing without a
     * socket helper.
     */
    public final void onDownHostMic(long lToUserIndex) {
        LogUtils.logVerbose("MicManager", "下主持麦 downpresidePhone lfromidx: " + -1 + ", lToUseridx: " + lToUserIndex);
        if (this.roomManager != null) {
            this.roomManager.releasePresidePhone(-1, lToUserIndex);
        }
    }

    final void initData() {
        LogUtils.logInfo("MicManager", "initData");

        // Posts 2049 only when the constructor found the mic list view.
        if (this.micListView != null) {
            this.handler.sendEmptyMessage(2049);
        }
    }

    /** The socket changed the room's history: its lists are redrawn on the UI thread. */
    final void refreshHistory() {
        final HistoryPanel panel = this.listenRoom.historyPanel;
        if (panel != null) {
            this.handler.post(new Runnable() {
                public void run() {
                    panel.refreshAllLists();
                }
            });
        }
    }

    final void updateData() {
        LogUtils.logInfo("MicManager", "updateData");
        this.handler.sendEmptyMessage(2050);
    }

    /**
     * The list is refilled before the view check, so micUsers stays current even when no list view
     * exists. With a view, a new adapter is built on every call.
     */
    final void refreshMicList() {
        if (this.roomManager != null) {
            this.micUsers.clear();
            this.micUsers.addAll(this.roomManager.mics);
            if (this.micListView == null) {
                return;
            }
            this.micAdapter = new MicListAdapter(this.listenRoom, this.micUsers);
            this.micAdapter.setDownloadTracker(this.downloadHelper);

            this.micListView.setAdapter(this.micAdapter);
            this.updateMicButtons();
            this.setMicCount(this.micUsers.size());
            this.preloadUserMedia(this.micUsers);
        }
    }

    /**
     * Reuses the existing adapter and notifies it, which works because it wraps micUsers itself.
     * An empty queue sets the top controller to mode 2.
     */
    public final void refreshList() {
        if (this.roomManager != null) {
            if (this.micAdapter == null)
                this.refreshMicList();
            else {
                this.micUsers.clear();
                this.micUsers.addAll(this.roomManager.mics);
                this.micAdapter.notifyDataSetChanged();
                this.updateMicButtons();
                this.setMicCount(this.micUsers.size());
                this.preloadUserMedia(this.micUsers);
            }

            if ((this.micUsers.isEmpty()) && (this.listenRoom != null) && (this.listenRoom.topController != null)) {
                this.listenRoom.topController.setMode(2);
            }
        }
    }

    /**
     * Queues a request for each user with a non-empty photo, skipping null entries, then starts
     * one preload that reports to the handler with code 1539.
     */
    private void preloadUserMedia(ArrayList<BoxPhoneInfo> diffList) {
        if (this.msgHelper == null) {
            this.msgHelper = ImageManager.getInstance(this.listenRoom);
            this.msgHelper.setBaseUrl(ApiUrls.picBase);
        }

        for (int i = 0; i < diffList.size(); ++i) {
            BoxPhoneInfo user = diffList.get(i);
            if ((user != null) && !TextUtils.isEmpty(user.photo)) {
                this.msgHelper.createRequest(user.photo, 0);
            }
        }

        this.msgHelper.preload(1539, this.handler);
    }

    public final void requestData() {
        this.handler.sendEmptyMessage(2048);
    }

    public final void pauseSing() {
        if (this.singTask != null) {
            this.singTask.pause();
        }
    }

    private View micEmptyView;
    private TextView micTitleText1;
    private TextView btn_song_push;

    private View micUpLayout1;
    private TextView orderText;
    private TextView limitText;
    private TextView allowMicText;
    private TextView reopenButton;
    private TextView adminButton;
    private ListView micListView;
    private TextView micCountText;
    Dialog interruptDialog;

    /**
     * Example: three users in the queue show "(3)".
     */
    void setMicCount(int count) {
        this.micCountText.setText("(" + count + ")");
    }

    /**
     * With an empty queue, the title and button text come from pageIndex: 0 disables the button,
     * and 2 disables it only for users below level 50. A non-empty queue is treated as restricted
     * when mic-up is off, pageIndex is 0, or pageIndex is 2 for a user below level 50. Level 100
     * users also see the admin and reopen buttons.
     */
    private void updateMicButtons() {
        if (this.micUsers.isEmpty()) {
            this.micEmptyView.setVisibility(View.VISIBLE);
            this.micUpLayout1.setVisibility(View.GONE);

            // Without boxInfo, the default title and an enabled button are used.
            if (this.boxInfo != null) {
                if (this.boxInfo.pageIndex == 0) {
                    this.micTitleText1.setText(2131166005);
                    this.btn_song_push.setText(2131166004);
                    this.btn_song_push.setEnabled(false);
                    return;
                }
                if (this.boxInfo.pageIndex == 2) {
                    if ((this.roomManager != null) && (this.roomManager.currentUser != null) && (this.roomManager.currentUser.level < 50)) {
                        this.micTitleText1.setText(2131166009);
                        this.btn_song_push.setText(2131166008);
                        this.btn_song_push.setEnabled(false);

                        return;
                    }

                    this.micTitleText1.setText(2131166010);
                    this.btn_song_push.setText(2131165878);
                    this.btn_song_push.setEnabled(true);
                    return;
                }

                if (!this.boxInfo.enabled) {
                    this.micTitleText1.setText(2131166006);
                    this.btn_song_push.setText(2131165878);
                    this.btn_song_push.setEnabled(true);

                    return;
                }
            }

            this.micTitleText1.setText(2131165987);
            this.btn_song_push.setText(2131165878);
            this.btn_song_push.setEnabled(true);
        } else {
            this.micEmptyView.setVisibility(View.GONE);
            this.micUpLayout1.setVisibility(View.VISIBLE);

            LogUtils.logDebug("MicManager", "allowMicUp: " + (this.boxInfo != null ? Boolean.valueOf(this.boxInfo.enabled) : "null") +
                    ", allowPaiMai: " + (this.boxInfo != null ? Integer.valueOf(this.boxInfo.pageIndex) : "null"));
            if ((this.boxInfo != null) && (!this.boxInfo.enabled
                    || this.boxInfo.pageIndex == 0
                    || this.boxInfo.pageIndex == 2
                            && (this.roomManager != null)
                            && (this.roomManager.currentUser != null)
                            && (this.roomManager.currentUser.level < 50))) {
                this.orderText.setVisibility(View.GONE);
                // pageIndex 1 can only reach this branch when mic-up is disabled.
                if (this.boxInfo.pageIndex != 1) {
                    this.limitText.setVisibility(View.VISIBLE);
                    if (this.boxInfo.pageIndex == 0) {
                        this.limitText.setText("当前已暂停排麦");
                    } else {
                        this.limitText.setText("当前只限管理员排麦");
                    }

                    // This branch only ever makes the admin button visible; it is hidden in the
                    // other branches.
                    if ((this.roomManager != null) && (this.roomManager.currentUser != null) && (this.roomManager.currentUser.level == 100))
                        this.adminButton.setVisibility(View.VISIBLE);
                } else {
                    this.limitText.setVisibility(View.GONE);
                    this.adminButton.setVisibility(View.GONE);
                }

                if (!this.boxInfo.enabled) {
                    this.allowMicText.setVisibility(View.VISIBLE);
                    if ((this.roomManager != null) && (this.roomManager.currentUser != null) && (this.roomManager.currentUser.level == 100))
                        this.reopenButton.setVisibility(View.VISIBLE);
                } else {
                    this.allowMicText.setVisibility(View.GONE);
                    this.reopenButton.setVisibility(View.GONE);
                }
            } else {
                this.limitText.setVisibility(View.GONE);
                this.adminButton.setVisibility(View.GONE);
                this.allowMicText.setVisibility(View.GONE);
                this.reopenButton.setVisibility(View.GONE);
                if (this.roomManager.micsById.containsKey(this.roomManager.currentUserIdx)) {
                    BoxPhoneInfo mic = this.roomManager.micsById.get(this.roomManager.currentUserIdx);
                    // The position shown is 1-based: a user at index 2 reads as 3.
                    int index = this.micUsers.indexOf(mic);
                    this.orderText.setVisibility(View.VISIBLE);
                    this.orderText.setText("您当前的麦序为" + (index + 1));
                } else {
                    this.orderText.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * If this user is the one currently singing, a confirmation dialog is shown first; otherwise
     * the user leaves the queue directly, with -1 as the sender.
     */
    public final void downMic() {
        LogUtils.logInfo("MicManager", "下麦 downMic");
        if ((this.roomManager != null)) {
            if (this.roomManager.micUserIdx == this.roomManager.currentUserIdx)
                this.interruptMySing();
            else
                this.roomManager.downMicCmd(-1L, this.roomManager.currentUserIdx);
        }
    }

    /**
     * Shows the confirm dialog on the room and posts 2055 after ten seconds.
     */
    public final void interruptMySing() {
        LogUtils.logVerbose("MicManager", "interruptMySing 我中途下麦");
        if (this.listenRoom != null) {
            MicPlayCallback callback = new MicPlayCallback(this);
            ConfirmDialog confirmdialog = new ConfirmDialog(this.listenRoom, 2131165941, 2131165942, callback);
            confirmdialog.requestDismiss();
            this.interruptDialog = DialogFactory.showDialogFromData(this.listenRoom, confirmdialog);
            this.handler.sendEmptyMessageDelayed(2055, 10000);
        }
    }

    /**
     * The dialog's message depends on whether this user holds the host mic; 2065 is posted five
     * seconds later.
     */
    public final void showDownAnchorChoice() {
        LogUtils.logInfo("MicManager", "showDownAnchorChoiceDialog.");

        if (this.listenRoom != null) {
            MicOnCallback callback = new MicOnCallback(this);
            ConfirmDialog confirmdialog = new ConfirmDialog(AppStatus.currentActivity, 2131165941, this.roomManager.presideUserIdx == this.roomManager.currentUserIdx ? 2131165942 : 2131165943, callback);
            confirmdialog.requestDismiss();
            this.downAnchorDialog = DialogFactory.showDialogFromData(this.listenRoom, confirmdialog);
            this.handler.sendEmptyMessageDelayed(2065, 5000);
        }
    }

    public final void notifyMicClosed() {
        // Posts 2060 so the handler's work runs on the handler's thread.
        this.handler.sendEmptyMessage(2060);
    }

    public final void notifyMicOpened() {
        // Posts 2061 so the handler's work runs on the handler's thread.
        this.handler.sendEmptyMessage(2061);
    }
}
