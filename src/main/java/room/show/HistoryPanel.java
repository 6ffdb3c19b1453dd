/*
 * Drives the listen room's song panel, which shows three server-fed lists in tabs: history (type 0
 * requests), excellent (type 1) and chorus. Each list has a total list of everything fetched so
 * far and a displayed list, given to its adapter, that grows one page of pageSize items at a time.
 * When the displayed list has caught up, loading more asks the server for the next page. The
 * network tasks report to uiHandler, modifyHandler or deleteHandler, and in-place edits keep lists
 * in descending id order. As a RecordListener it pauses, resumes or stops its HistoryPlayerHelper,
 * and releasePanel tears it down.
 */
package room.show;

import com.mobile.ktv.chang.R;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoader;
import com.almefen.network.task.ChorusListTask;
import com.almefen.network.task.DeleteHistoryTask;
import com.almefen.network.task.ModifyWorkTask;
import com.almefen.network.task.WorkListTask;
import java.util.ArrayList;
import java.util.Arrays;
import music.player.RoomPlayer;
import music.util.AudioFocusManager;
import music.util.ListenType;
import music.util.RecordListener;
import room.adapter.HistoryAdapter;
import room.model.HistoryInfo;
import room.util.SocketHelper;
import voice.entity.LocalUsers;
import voice.entity.Song;
import voice.entity.UserAccounts;
import voice.global.GlobalState;
import voice.global.LogUtils;
import voice.guide.GuideOverlayDialog;
import voice.guide.GuideKey;
import voice.guide.GuidePrefs;
import voice.util.DialogFactory;
import voice.util.ToastUtil;
import voice.view.CommentLoadMoreCallback;
import voice.view.LoadMoreListView;
import voice.view.RefreshLayout;
import voice.view.VoiceCallback;

public final class HistoryPanel implements RecordListener {
    private final String TAG;
    View historyView;             // 歌曲列表(演唱歌曲)控件
    View loadingView;           // 歌曲列表(演唱歌曲)正在加载提示

    TextView tabHistory;
    TextView tabExcellent;
    TextView tabChorus;       // 合唱

    LoadMoreListView excellentListView;  // 精华录音列表
    LoadMoreListView historyListView;       // 演唱历史列表
    LoadMoreListView chorusListView;       // 合唱列表

    View excellentIndicator; // 精华录音指示条
    View historyIndicator;     // 演唱历史指示条
    View chorusIndicator; // 合唱指示条

    RefreshLayout excellentRefresh;    // 刷新控件精华录音
    RefreshLayout historyRefresh;         // 刷新控件演唱历史
    RefreshLayout chorusRefresh;    // 刷新控件合唱

    /**
     * The shown methods only read these start ids; the loadMore methods send them as the start of
     * the next server page.
     */
    int historyStartId = 0;  // 历史请求的起始 id
    int excellentStartId = 0;  // 精华请求的起始 id
    int chorusStartId = 0;// 合唱请求的起始 id
    /**
     * 0 is history, 1 is excellent and 2 is chorus, as set by the three show methods;
     * showCurrentTab switches on it.
     */
    int currentTab = 0;              // 当前显示歌曲列表类别

    private HandlerThread workThread;
    private Handler workHandler;

    // 歌曲列表(演唱歌曲)
    HistoryAdapter excellentAdapter;  // 精华录音列表数据适配器
    HistoryAdapter historyAdapter;      // 演唱历史数据适配器
    HistoryAdapter chorusAdapter; // 合唱适配器
    /**
     * These are the displayed lists, each handed to its adapter at construction; they grow from
     * the matching total list one page at a time.
     */
    ArrayList<HistoryInfo> historyList = new ArrayList<HistoryInfo>(); // 演唱历史列表
    ArrayList<HistoryInfo> excellentList = new ArrayList<HistoryInfo>(); // 精华录音列表
    ArrayList<HistoryInfo> chorusList = new ArrayList<HistoryInfo>(); // 合唱列表
    /**
     * These total lists hold every item fetched so far. The displayed lists receive elements from
     * them by reference through addAll, so an item changed in one list shows in both.
     */
    ArrayList<HistoryInfo> historyTotalList = new ArrayList<HistoryInfo>(); // 演唱历史总列表
    ArrayList<HistoryInfo> excellentTotalList = new ArrayList<HistoryInfo>(); // 精华录音总列表
    ArrayList<HistoryInfo> chorusTotalList = new ArrayList<HistoryInfo>(); // 合唱总列表
    /**
     * The page counters and show counts track how far each displayed list should reach, with
     * showNumber equal to page * pageSize; for example, page 3 with pageSize 10 allows 30 items.
     */
    int historyPage = 0;     // 演唱历史已显示页数
    int pageSize = 10;    // 每页歌曲数量
    int historyShowNumber = 0;
    int excellentPage = 0;   // 精华已显示页数
    int excellentShowNumber = 0;
    int chorusPage = 0;// 合唱已显示页数
    int chorusShowNumber = 0;
    /**
     * Set by showNetworkDialog and cleared by the dialog's two button listeners.
     */
    Dialog networkDialog; /* 网络提示弹窗 */
    /**
     * Plays history items. The adapters receive it through attach, and the playback callbacks
     * pause, resume or stop it; releasePanel sets it to null, hence the null checks elsewhere.
     */
    HistoryPlayerHelper playController = new HistoryPlayerHelper(this);
    // 历史列表引导只显示一次
    boolean canShowGuide = true;

    /**
     * Builds the panel from the room's views. uiHandler, modifyHandler, deleteHandler and
     * playController are field initializers, which Java runs before this body, so they are already
     * set when the adapters and RoomPlayer receive them.
     */
    public HistoryPanel(ListenRoom ac) {
        TAG = "HistoryView";

        this.listenRoom = ac;
        roomInfo = ac.socketHelper;

        historyView = ac.findViewById(R.id.v_part_history);
        layoutParams = historyView.getLayoutParams();
        if (layoutParams != null) {
            LogUtils.logVerbose(TAG, "lpHistory.height-->" + layoutParams.height);
            layoutParams.width = ac.displayMetrics.widthPixels;
            // The panel spans the full screen width and 19/40 of its height. For example, 1920 px
            // gives 1920 * 19 / 40 = 912 px; multiplying first means the integer division
            // truncates only once.
            layoutParams.height = ac.displayMetrics.heightPixels * 19 / 40;
            historyView.setLayoutParams(layoutParams);
        }

        tabHistory = (TextView) ac.findViewById(R.id.tv_show_now);
        tabExcellent = (TextView) ac.findViewById(R.id.tv_show_excellent);
        tabChorus = (TextView) ac.findViewById(R.id.tv_show_chorus);

        excellentListView = (LoadMoreListView) ac.findViewById(R.id.lv_show_now_excellent);
        historyListView = (LoadMoreListView) ac.findViewById(R.id.lv_show_history);
        chorusListView = (LoadMoreListView) ac.findViewById(R.id.lv_show_now_chorus);
        loadingView = ac.findViewById(R.id.v_show_list_no);
        loadingText = (TextView) loadingView.findViewById(R.id.tv_loading);

        excellentIndicator = ac.findViewById(R.id.v_pointer_excellent);
        historyIndicator = ac.findViewById(R.id.v_pointer_history);
        chorusIndicator = ac.findViewById(R.id.v_pointer_chorus);
        excellentRefresh = (RefreshLayout) ac.findViewById(R.id.v_refresh_excellent);
        historyRefresh = (RefreshLayout) ac.findViewById(R.id.v_refresh_history);
        chorusRefresh = (RefreshLayout) ac.findViewById(R.id.v_refresh_chorus);

        // The list views get the same page size that the fill and loadMore methods use for paging.
        excellentListView.setPageSize(pageSize);
        historyListView.setPageSize(pageSize);
        chorusListView.setPageSize(pageSize);
        excellentListView.initFooter();
        historyListView.initFooter();
        chorusListView.initFooter();

        this.imageLoader = new ImageLoader(this.listenRoom);
        // Each adapter wraps one displayed list, with a third argument of 1 for excellent, 0 for
        // history and 2 for chorus; all three share playController and the socket helper.
        this.excellentAdapter = new HistoryAdapter(this.listenRoom, this.excellentList, 1);
        this.excellentAdapter.attach(this.playController, this.roomInfo);
        this.excellentListView.setAdapter(this.excellentAdapter);

        this.historyAdapter = new HistoryAdapter(this.listenRoom, this.historyList, 0);
        this.historyAdapter.attach(this.playController, this.roomInfo);
        this.historyListView.setAdapter(this.historyAdapter);

        this.chorusAdapter = new HistoryAdapter(this.listenRoom, this.chorusList, 2);
        this.chorusAdapter.attach(this.playController, this.roomInfo);
        this.chorusListView.setAdapter(this.chorusAdapter);

        this.excellentRefresh.init();
        this.historyRefresh.init();
        this.chorusRefresh.init();

        this.tabHistory.setOnClickListener(new ActionCClickListener(this));
        this.tabExcellent.setOnClickListener(new ActionDClickListener(this));
        this.tabChorus.setOnClickListener(new ActionEClickListener(this));

        this.excellentRefresh.setOnRefreshListener(new TopReachedListener(this));
        this.historyRefresh.setOnRefreshListener(new BottomReachedListener(this));
        this.historyListView.setOnHierarchyChangeListener(new HierarchyChangeListener(this));

        // A chorus pull-to-refresh reloads the first chorus page without showing the loading view.
        this.chorusRefresh.setOnRefreshListener(new VoiceCallback() {

            @Override
            public void onComplete() {
                loadChorus(true);
            }

        });
        // Reaching the end of a list pages in more items, going to the server only when the
        // displayed list has caught up with its total.
        this.historyListView.setOnLoadMoreListener(new CommentLoadMoreCallback() {

            @Override
            public void onLoadMore() {
                loadMoreHistory();
            }
        });
        this.excellentListView.setOnLoadMoreListener(new CommentLoadMoreCallback() {

            @Override
            public void onLoadMore() {
                loadMoreExcellent();
            }
        });
        this.chorusListView.setOnLoadMoreListener(new CommentLoadMoreCallback() {

            @Override
            public void onLoadMore() {
                loadMoreChorus();
            }
        });

        this.roomPlayer = new RoomPlayer(ac, this.uiHandler, 1);
        this.roomPlayer.init();
        this.playerManager = AudioFocusManager.getInstance();
        // A separate HandlerThread hosts StopHandler, so that handler's messages run off the main
        // thread; releasePanel quits this thread.
        this.workThread = new HandlerThread("work_thread");
        this.workThread.start();
        this.workHandler = new StopHandler(this, this.workThread.getLooper());
    }

    /**
     * A linear scan that returns the first item with the id, or null when nothing matches or the
     * list is empty; elements must be non-null.
     */
    static HistoryInfo findItemById(ArrayList<HistoryInfo> list, int id) {
        HistoryInfo item = null;
        for (int i = 0; i < list.size(); i++) {
            HistoryInfo info = list.get(i);
            if (info.id == id) {
                item = info;
                break;
            }
        }
        return item;
    }

    /**
     * Keeps a list sorted by descending id, provided it already is. The item goes before the first
     * entry with a smaller id. It replaces an entry with the same id if that entry is a different
     * object, and is skipped if it is the very same object. It is appended when every id is
     * larger. For example, with ids [9, 5, 2], inserting 6 gives [9, 6, 5, 2], and inserting 1
     * reaches the last index and gives [9, 5, 2, 1].
     */
    static void insertSorted(ArrayList<HistoryInfo> list, HistoryInfo item) {
        if (!list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                HistoryInfo hi = list.get(i);
                if (item.id > hi.id) {
                    list.add(i, item);
                    break;
                } else if (item.id == hi.id) {
                    if (item != hi) {
                        list.remove(i);
                        list.add(i, item);
                    }
                    break;
                } else {
                    // The append happens only on the last pass, after every id has proved larger;
                    // without it the item would never be added.
                    if (i == list.size() - 1) {
                        list.add(item);
                        break;
                    }
                }
            }
        } else {
            // For an empty list the loop would not run, so the item is added here.
            list.add(item);
        }
    }

    /**
     * Removes only the first entry whose id matches the item's, comparing ids rather than object
     * identity and skipping null entries; if nothing matches, the list is unchanged.
     */
    static void removeItem(ArrayList<HistoryInfo> list, HistoryInfo item) {
        for (int i = 0; i < list.size(); i++) {
            HistoryInfo info = list.get(i);
            if (info != null && info.id == item.id) {
                list.remove(i);
                break;
            }
        }
    }

    /**
     * The chorus page reply goes to uiHandler; a startId of 0 asks for the first page.
     */
    private void requestChorusPage(int startId, int pageSize) {
        new ChorusListTask(this.uiHandler, this.roomInfo.currentUserIdx, this.listenRoom.roomInfo.roomId, startId, pageSize)
                .execute();
    }

    /**
     * Stores the new dialog on the panel so its listeners can cancel it and clear the field. The
     * message asks whether to cancel the download because the network is poor; the cancel and
     * retry listeners follow the yes and no labels in that order.
     */
    static void showNetworkDialog(HistoryPanel panel) {
        panel.networkDialog = DialogFactory.showTitledConfirmDialog(panel.listenRoom, "是", "否",
                "网络不好，是否取消下载", new DownloadCancelListener(panel), new DownloadRetryListener(panel));
    }

    // 在演唱历史第一条上显示引导
    static void showHistoryGuide(HistoryPanel panel) {
        // Runs only while this panel's flag is set and the guide key has not been recorded as
        // shown. The first history row must already be laid out and the bottom bar's history
        // button must exist; otherwise nothing happens and a later call can try again.
        if (panel.canShowGuide && !GuidePrefs.isShown(panel.listenRoom, GuideKey.SANGGHISTORY)) {
            View firstItem = panel.historyListView.getChildAt(0);
            View anchor = panel.listenRoom.bottomBar.historyButton;
            if (firstItem != null && anchor != null) {
                // Cleared before showing, so a second call cannot open another guide.
                panel.canShowGuide = false;
                ImageView view = (ImageView) firstItem.findViewById(2131363004);
                GuideOverlayDialog guide = new GuideOverlayDialog(panel.listenRoom, view, anchor);
                guide.setOnCloseListener(new HistoryActionListener(panel));
                // A top-controller panel that is showing is hidden before the guide opens.
                if (panel.listenRoom.topController.panel != null && panel.listenRoom.topController.panel.isShowing()) {
                    panel.listenRoom.topController.panel.hide(false);
                }
                guide.show();
            }
        }
    }

    /**
     * The room's download and playback player, created in the constructor; the two network-dialog
     * listeners stop, retry or reset it.
     */
    RoomPlayer roomPlayer;

    @Override
    public void onPlayStart(ListenType type) {
        // When other playback starts, this sets playing and pauses the history helper.
        playing = true;
        if (this.playController != null) {
            this.playController.pause();
        }
    }

    /**
     * Copies the history item into a Song under both sets of field names and orders it through the
     * room's mic manager. Null info is ignored, and without a mic manager nothing happens, not
     * even hiding the panel.
     */
    public void addSongToPlaylist(HistoryInfo info) {
        if (info != null) {
            Song song = new Song();
            song.musicId = info.musicId;
            song.musicName = info.musicName;
            song.musicUrl = info.musicUrl;
            song.singerName = info.userNickname;
            song.historyId = info.id;
            // the queue and the chorus download read the song under these names
            song.songId = info.musicId;
            song.songName = info.musicName;
            song.hisId = info.id;
            if (this.listenRoom.micManager != null) {
                this.listenRoom.micManager.orderSong(song);
                this.hidePanel();
            }
        }
    }

    /**
     * Always requests the first history page (type 0, start id 0); curr false also shows the
     * loading text. The start id that gets logged is not the one sent.
     */
    final void loadHistory(boolean curr) {
        if (curr == false) {
            loadingText.setText(R.string.loading);
            loadingView.setVisibility(View.VISIBLE);
        }
        LogUtils.logVerbose(TAG, "getHistory--startId: " + historyStartId);
        requestExcellentPage(0, 0, pageSize, true);
    }

    /**
     * Shows the panel and the saved tab, whose show method loads that list if it is empty, and
     * reloads the other two lists from their first pages. At the end, the loading view is kept
     * visible while the player is downloading.
     */
    public void showCurrentTab() {
        historyView.setVisibility(View.VISIBLE);

        // Recovers a missing roomInfo from the room so that requestExcellentPage's guard lets
        // requests through.
        if (roomInfo == null && listenRoom != null) {
            roomInfo = listenRoom.socketHelper;
        }

        if (currentTab == 1) {
            showExcellentTab();
            loadHistory(false);
            loadChorus(false);
        } else if (currentTab == 2) {
            showChorusTab();
            loadHistory(false);
            loadExcellent(false);
        } else {
            showHistoryTab();
            loadExcellent(false);
            loadChorus(false);
        }
        listenRoom.setHistoryShown(true);
        if (roomPlayer != null && roomPlayer.isLoading() == true) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A flag of 0 restarts at page 1; any other value advances one page. Items from the current
     * displayed size up to min(total, showNumber) are then appended. For example, with pageSize 10
     * and 25 fetched items, flag 0 shows 10, the next call 20 and the one after 25. The loading
     * view stays visible only while the player is downloading.
     */
    final void fillExcellentList(int flag) {
        if (roomPlayer != null && roomPlayer.isLoading() == true) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }
        if (flag == 0) {
            excellentList.clear();
            excellentPage = 1;
            excellentShowNumber = pageSize;
        } else {
            excellentPage++;
            excellentShowNumber = excellentPage * pageSize;
        }
        // The start index is the displayed size, so items already shown are never copied twice.
        excellentList.addAll(excellentTotalList.subList(excellentList.size(),
                excellentTotalList.size() > excellentShowNumber ? excellentShowNumber
                        : excellentTotalList.size()));
        if (excellentAdapter != null) {
            excellentAdapter.notifyDataSetChanged();
        }
        prefetchCovers();
    }

    /**
     * Selects tab 1: loads excellent if its displayed list is empty, shows only the excellent list
     * and indicator, and highlights tabHistory in pink while greying the other two text views.
     */
    public void showExcellentTab() {
        LogUtils.logInfo(TAG, "showExcellent.");
        currentTab = 1;

        if (excellentList != null && excellentList.isEmpty()) {
            loadExcellent(false);
        }

        this.tabHistory.setSelected(true);
        this.tabHistory.setTextColor(Color.rgb(255, 55, 155));
        this.excellentIndicator.setVisibility(View.VISIBLE);
        this.excellentListView.setVisibility(View.VISIBLE);
        this.tabExcellent.setSelected(false);
        this.tabExcellent.setTextColor(Color.rgb(119, 119, 119));
        this.historyIndicator.setVisibility(View.INVISIBLE);
        this.historyListView.setVisibility(View.GONE);

        this.tabChorus.setSelected(false);
        this.tabChorus.setTextColor(Color.rgb(119, 119, 119));
        this.chorusIndicator.setVisibility(View.INVISIBLE);
        this.chorusListView.setVisibility(View.GONE);
    }

    TextView loadingText;

    /**
     * Always requests the first excellent page (type 1, start id 0); tip false also shows the
     * loading text, guarding against missing views.
     */
    final void loadExcellent(boolean tip) {
        if (tip == false) {
            if (loadingText != null)
                loadingText.setText(R.string.loading);
            if (loadingView != null)
                loadingView.setVisibility(View.VISIBLE);
        }
        LogUtils.logVerbose(TAG, "getExcellent--startId: " + excellentStartId);
        requestExcellentPage(1, 0, pageSize, true);
    }

    /**
     * Requests the first chorus page; curr true, as from pull-to-refresh, leaves the loading view
     * alone.
     */
    final void loadChorus(boolean curr) {
        if (curr == false) {
            loadingText.setText(R.string.loading);
            loadingView.setVisibility(View.VISIBLE);
        }
        LogUtils.logVerbose(TAG, "getChorus--startId: " + excellentStartId);
        requestChorusPage(0, pageSize);
    }

    /**
     * Uses the same paging as fillExcellentList for the chorus lists, but here roomPlayer and
     * chorusAdapter must be non-null.
     */
    final void fillChorusList(int flag) {
        if (roomPlayer.isLoading() == true) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }
        if (flag == 0) {
            chorusList.clear();
            chorusPage = 1;
            chorusShowNumber = pageSize;
        } else {
            chorusPage++;
            chorusShowNumber = chorusPage * pageSize;
        }
        chorusList.addAll(chorusTotalList.subList(chorusList.size(),
                chorusTotalList.size() > chorusShowNumber ? chorusShowNumber
                        : chorusTotalList.size()));
        chorusAdapter.notifyDataSetChanged();
        prefetchCovers();
    }

    public void updateChorusState(int songId, int chorusType) {
        // The song is looked up only in the displayed history list, so items not yet paged in are
        // left alone. A chorusType of 0 clears the chorus mark and removes the item from both
        // chorus lists by id; any other value records the type and inserts the same object into
        // both lists in descending id order.
        HistoryInfo hi = findItemById(historyList, songId);
        if (hi != null) {
            if (chorusType == 0) {
                hi.isChorus = 0;
                removeItem(chorusList, hi);
                removeItem(chorusTotalList, hi);
            } else {
                hi.isChorus = chorusType;
                insertSorted(chorusList, hi);
                insertSorted(chorusTotalList, hi);
            }
            if (chorusAdapter != null) {
                chorusAdapter.notifyDataSetChanged();
            }
            if (historyAdapter != null) {
                historyAdapter.notifyDataSetChanged();
            }
        }
    }

    /** A vote result (SongVoteTask): the song with this history id gets the new vote, 0 none. */
    public void updateVote(int historyId, int vote) {
        // Searches the three total lists. Displayed items come from these by reference, so the
        // change shows after the notify calls. An item found in several lists is updated in each,
        // and an unknown id changes nothing.
        for (ArrayList<HistoryInfo> list : Arrays.asList(historyTotalList, excellentTotalList, chorusTotalList)) {
            HistoryInfo hi = findItemById(list, historyId);
            if (hi != null) {
                hi.voteStatus = vote;
            }
        }
        historyAdapter.notifyDataSetChanged();
        excellentAdapter.notifyDataSetChanged();
        chorusAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPlayPause(ListenType type) {
        // When other playback pauses, this clears playing and lets the history helper play again.
        playing = false;
        if (this.playController != null) {
            this.playController.play();
        }
    }

    /// 显示合唱歌曲
    public void showChorusTab() {
        // Selects tab 2: loads chorus if its displayed list is empty, shows only the chorus list
        // and indicator, highlights tabChorus and greys the other two.
        LogUtils.logInfo(TAG, "showChorus.");
        currentTab = 2;

        if (chorusList != null && chorusList.isEmpty()) {
            loadChorus(false);
        }

        this.tabChorus.setSelected(true);
        this.tabChorus.setTextColor(Color.rgb(255, 55, 155));
        this.chorusIndicator.setVisibility(View.VISIBLE);
        this.chorusListView.setVisibility(View.VISIBLE);
        this.tabExcellent.setSelected(false);
        this.tabExcellent.setTextColor(Color.rgb(119, 119, 119));
        this.historyIndicator.setVisibility(View.INVISIBLE);
        this.historyListView.setVisibility(View.GONE);
        this.tabHistory.setSelected(false);
        this.tabHistory.setTextColor(Color.rgb(119, 119, 119));
        this.excellentIndicator.setVisibility(View.INVISIBLE);
        this.excellentListView.setVisibility(View.GONE);
    }

    /// 显示历史歌曲
    public void showHistoryTab() {
        // Selects tab 0: loads history if its displayed list is empty and shows only the history
        // list and indicator; here the highlighted text view is tabExcellent.
        LogUtils.logInfo(TAG, "showHistory.");
        currentTab = 0;

        if (historyList != null && historyList.isEmpty()) {
            loadHistory(false);
        }

        this.tabHistory.setSelected(false);
        this.tabHistory.setTextColor(Color.rgb(119, 119, 119));
        this.excellentIndicator.setVisibility(View.INVISIBLE);
        this.excellentListView.setVisibility(View.GONE);
        this.tabChorus.setSelected(false);
        this.tabChorus.setTextColor(Color.rgb(119, 119, 119));
        this.chorusIndicator.setVisibility(View.INVISIBLE);
        this.chorusListView.setVisibility(View.GONE);
        this.tabExcellent.setSelected(true);
        this.tabExcellent.setTextColor(Color.rgb(255, 55, 155));
        this.historyIndicator.setVisibility(View.VISIBLE);
        this.historyListView.setVisibility(View.VISIBLE);
    }

    /**
     * Needs a logged-in user. Account type 3 sends the password as the credential and any other
     * type sends the token; the reply goes to deleteHandler. When no one is logged in, only a
     * warning log and a login toast follow.
     */
    final void deleteHistory(int historyId) {
        LogUtils.logInfo(TAG, "deleteHistoryInfo historyId: " + historyId);
        UserAccounts user = LocalUsers.getInstance().currentUser;
        if (LocalUsers.isLoggedIn()) {
            DeleteHistoryTask p = new DeleteHistoryTask(this.deleteHandler, this.roomInfo.currentUserIdx, historyId,
                    user.accounttypeid,
                    user.accounttypeid == 3 ? user.pwd : user.token);
            p.execute();
        } else {
            LogUtils.logWarn(TAG, "删除演唱历史时没有登录，这种情况一般不可能");
            ToastUtil.showToastText(this.listenRoom, "请您登录");
        }
    }

    public boolean isHistoryVisible() {
        return historyView.getVisibility() == View.VISIBLE;
    }

    /**
     * Hides the panel and its loading view and tells the room the history panel is closed.
     */
    public void hidePanel() {
        historyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        listenRoom.setHistoryShown(false);
    }

    /**
     * Stops and drops the history helper, quits the work thread, and drops the room and uiHandler;
     * after this, requestExcellentPage returns at once because listenRoom is null.
     */
    final void releasePanel() {
        if (this.playController != null) {
            this.playController.stop();
            this.playController = null;
        }
        if (this.workThread != null) {
            this.workThread.quit();
        }
        listenRoom = null;
        uiHandler = null;
    }

    /**
     * Synchronized like the loadMore methods. It ends the pull-to-refresh state on all three lists
     * and redraws them, keeping the loading view up only while the player downloads.
     */
    public final synchronized void refreshAllLists() {
        LogUtils.logVerbose(TAG, "updateData.");
        if (roomPlayer.isLoading() == true) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }
        excellentRefresh.stopRefresh();
        historyRefresh.stopRefresh();
        chorusRefresh.stopRefresh();

        excellentAdapter.notifyDataSetChanged();
        historyAdapter.notifyDataSetChanged();
        chorusAdapter.notifyDataSetChanged();
    }

    /**
     * Queues each non-empty user photo from the three displayed lists (excellent, then history,
     * then chorus), skipping null entries, and then starts the preload that reports to uiHandler.
     */
    public void prefetchCovers() {
        LogUtils.logInfo(TAG, "historyPageEnd excellent.size(): " + excellentList.size()
                + ", history.size(): " + historyList.size());
        for (int i = 0; i < excellentList.size(); i++) {
            HistoryInfo hi = excellentList.get(i);
            if (hi != null
                    && !TextUtils.isEmpty(hi.userPhoto)) {
                imageLoader.download(hi.userPhoto);
            }
        }
        for (int i = 0; i < historyList.size(); i++) {
            HistoryInfo hi = historyList.get(i);
            if (hi != null
                    && !TextUtils.isEmpty(hi.userPhoto)) {
                imageLoader.download(hi.userPhoto);
            }
        }
        for (int i = 0; i < chorusList.size(); i++) {
            HistoryInfo hi = chorusList.get(i);
            if (hi != null
                    && !TextUtils.isEmpty(hi.userPhoto)) {
                imageLoader.download(hi.userPhoto);
            }
        }
        imageLoader.preload(this.uiHandler);
    }

    ImageLoader imageLoader; // 图片加载工具
    AudioFocusManager playerManager;

    /**
     * Returns false, after showing a message to leave the mic first, while audio focus is held for
     * room singing or anchoring; it returns true otherwise, including when no focus manager
     * exists.
     */
    public boolean canShowHistory() {
        boolean isHistoryCanShow = true;

        if (playerManager != null && (playerManager.listenType == ListenType.ROOM_SING
                || playerManager.listenType == ListenType.ROOM_ANCHOR)) {
            if (listenRoom != null) {
                DialogFactory.showMessageDialog(listenRoom, "下麦后方可播放演唱历史");
            }
            isHistoryCanShow = false;
        }

        return isHistoryCanShow;
    }

    // 是否正在播放
    boolean playing = false;
    // 更新的UI handler
    Handler uiHandler = new HistoryMessageHandler(this);
    // 加精状态修改
    Handler modifyHandler = new Handler() {
        // Handles the reply to requestHistory's ModifyWorkTask, where arg1 is the history id and
        // arg2 is 1 to mark the item excellent or anything else to unmark it. The loading view is
        // hidden for every message.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            loadingView.setVisibility(View.GONE);
            switch (msg.what) {
                case 9999: // ErrorCodeDataError
                    LogUtils.logInfo(TAG, "modifyHandler ErrorCodeDataError id: " + msg.arg1 + ",type: " + msg.arg2);
                    ToastUtil.showToastText(listenRoom, msg.arg2 == 1 ? "加精失败" : "取消加精失败");
                    break;
                case 1039: // MODIFY_BOX_WORK_STATUS
                    HistoryInfo item = null;
                    LogUtils.logInfo(TAG, "modifyHandler MODIFY_BOX_WORK_STATUS id: " + msg.arg1 + ",type: " + msg.arg2);
                    // Looks in the displayed history list first, then the displayed excellent
                    // list; if neither holds the item, the change is reported as failed and
                    // nothing is modified.
                    item = findItemById(historyList, msg.arg1);
                    if (item == null) {
                        item = findItemById(excellentList, msg.arg1);
                        if (item == null) {
                            ToastUtil.showToastText(listenRoom, msg.arg2 == 1 ? "加精失败" : "取消加精失败");
                            return;
                        }
                    }
                    // Marking inserts the same object into both excellent lists in descending id
                    // order, while unmarking removes it by id from both.
                    if (msg.arg2 == 1) {
                        item.type = 1;
                        insertSorted(excellentList, item);
                        insertSorted(excellentTotalList, item);
                    } else {
                        item.type = 0;
                        removeItem(excellentList, item);
                        removeItem(excellentTotalList, item);
                    }
                    excellentAdapter.notifyDataSetChanged();
                    historyAdapter.notifyDataSetChanged();
                    break;
            }

        }
    };
    // 播放面板所处的直播间
    ListenRoom listenRoom;
    private SocketHelper roomInfo; /* 房间信息 */

    @Override
    public void onPlayEnd() {
        // Stops both the history helper and the global music player, each only if present.
        if (this.playController != null) {
            this.playController.stop();
        }
        if (GlobalState.musicPlayer != null) {
            GlobalState.musicPlayer.stop();
        }
    }

    ViewGroup.LayoutParams layoutParams;

    /**
     * Uses the same paging as fillExcellentList for history: flag 0 restarts at page 1, and any
     * other value appends one more page from the total list.
     */
    final void fillHistoryList(int flag) {
        if (roomPlayer.isLoading() == true) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }
        if (flag == 0) {
            historyList.clear();
            historyPage = 1;
            historyShowNumber = pageSize;
        } else {
            historyPage++;
            historyShowNumber = historyPage * pageSize;
        }
        historyList.addAll(historyTotalList.subList(historyList.size(),
                historyTotalList.size() > historyShowNumber ? historyShowNumber
                        : historyTotalList.size()));
        historyAdapter.notifyDataSetChanged();
        prefetchCovers();
    }

    @Override
    public void onPlayStop(ListenType type) {
        // Stops the helper and hides the panel, then posts message 2 to uiHandler half a second
        // later.
        LogUtils.logInfo(TAG, "beStopped. ");
        if (this.playController != null) {
            this.playController.stop();
        }
        hidePanel();
        uiHandler.sendEmptyMessageDelayed(2, 500);
    }

    /**
     * Receives the DeleteHistoryTask replies started by deleteHistory.
     */
    Handler deleteHandler = new DeleteHandler(this);

    /**
     * Sends a ModifyWorkTask with e and the second argument as given; its reply is handled by
     * modifyHandler.
     */
    final void requestHistory(int e, int pageSize) {
        ModifyWorkTask p = new ModifyWorkTask(modifyHandler, this.roomInfo.currentUserIdx, e, pageSize);
        p.execute();
    }

    /*请求演唱历史或精华列表数据*/
    final void requestExcellentPage(int type, int e, int pageSize, boolean more) {
        // Does nothing unless the room, roomInfo and the room's socket helper are all present, as
        // after releasePanel. The callers here use type 0 for history and 1 for excellent; e is
        // the start id (0 for the first page), and the reply goes to uiHandler.
        if (listenRoom == null || roomInfo == null || listenRoom.socketHelper == null) {
            return;
        }
        WorkListTask p = new WorkListTask(this.uiHandler, this.roomInfo.currentUserIdx, this.listenRoom.roomInfo.roomId,
                type, e, pageSize, more);
        p.execute();
    }

    private PlayerStatusReceiver pendingAction = null;

    /**
     * When the displayed list is shorter than the total, this appends up to one more page locally;
     * otherwise it asks the server for more from historyStartId. For example, with pageSize 10 on
     * page 1 showing 10 of 25, showNumber 10 < 25, so the page becomes 2 and items 10 to 20 are
     * added. Showing 10 of 15, the page still advances and items 10 to 15 are added.
     */
    final synchronized void loadMoreHistory() {
        int nowSize = historyList.size();
        int totalSize = historyTotalList.size();
        LogUtils.logDebug(TAG, "历史列表加载更多 显示：" + nowSize + ", 总数：" + totalSize);
        if (nowSize < totalSize) {
            historyShowNumber = historyPage * pageSize;
            LogUtils.logDebug(TAG, "显示的比总数少 pageHistory：" + historyPage + ", showHistoryNumber："
                    + historyShowNumber);
            if (totalSize > historyShowNumber) {
                LogUtils.logDebug(TAG, "totalSize > showNumber 还能加载");
                historyPage++;
                historyShowNumber = historyPage * pageSize;
            }
            historyList.addAll(historyTotalList.subList(nowSize,
                    historyShowNumber < totalSize ? historyShowNumber
                            : totalSize));
            historyAdapter.notifyDataSetChanged();
            // onLoadMoreComplete is called only on this local path.
            historyListView.onLoadMoreComplete();
            prefetchCovers();
        } else if (nowSize >= totalSize) {
            LogUtils.logDebug(TAG, "nowSize > totalSize 去获取更多数据");
            requestExcellentPage(0, historyStartId, pageSize, true);
        }
    }

    /**
     * Works like loadMoreHistory for the excellent lists; the server request uses type 1 and
     * excellentStartId.
     */
    final synchronized void loadMoreExcellent() {
        int nowSize = excellentList.size();
        int totalSize = excellentTotalList.size();
        LogUtils.logDebug(TAG, "精华列表加载更多 显示：" + nowSize + ", 总数：" + totalSize);
        if (nowSize < totalSize) {
            excellentShowNumber = excellentPage * pageSize;
            LogUtils.logDebug(TAG, "显示的比总数少 pageExcellent：" + excellentPage
                    + ", showExcellentNumber："
                    + excellentShowNumber);
            if (totalSize > excellentShowNumber) {
                LogUtils.logDebug(TAG, "totalSize > showExcellentNumber 还能加载");
                excellentPage++;
                excellentShowNumber = excellentPage * pageSize;
            }
            excellentList.addAll(excellentTotalList.subList(nowSize,
                    excellentShowNumber < totalSize ? excellentShowNumber
                            : totalSize));
            excellentAdapter.notifyDataSetChanged();
            excellentListView.onLoadMoreComplete();
            prefetchCovers();
        } else if (nowSize >= totalSize) {
            LogUtils.logDebug(TAG, "nowSize > totalSize 去获取更多数据");
            requestExcellentPage(1, excellentStartId, pageSize, true);
        }
    }

    /**
     * Works like loadMoreHistory for the chorus lists; the server request goes through
     * requestChorusPage with chorusStartId.
     */
    final synchronized void loadMoreChorus() {
        int nowSize = chorusList.size();
        int totalSize = chorusTotalList.size();
        LogUtils.logDebug(TAG, "合唱列表加载更多 显示：" + nowSize + ", 总数：" + totalSize);
        if (nowSize < totalSize) {
            chorusShowNumber = chorusPage * pageSize;
            LogUtils.logDebug(TAG, "显示的比总数少 pageChorus：" + chorusPage
                    + ", showChorusNumber："
                    + chorusShowNumber);
            if (totalSize > chorusShowNumber) {
                LogUtils.logDebug(TAG, "totalSize > showChorusNumber 还能加载");
                chorusPage++;
                chorusShowNumber = chorusPage * pageSize;
            }
            chorusList.addAll(chorusTotalList.subList(nowSize,
                    chorusShowNumber < totalSize ? chorusShowNumber
                            : totalSize));
            chorusAdapter.notifyDataSetChanged();
            chorusListView.onLoadMoreComplete();
            prefetchCovers();
        } else if (nowSize >= totalSize) {
            LogUtils.logDebug(TAG, "nowSize > totalSize 去获取更多数据");
            requestChorusPage(chorusStartId, pageSize);
        }
    }
}
