/*
 * Shows the box hall. Views are built once in onCreateView, and each control is wired to a small
 * listener class that holds this fragment and reads or writes its package-private fields. Network
 * answers come back through Handler subclasses: resultHandler and joinHandler receive box status,
 * and refreshHandler is handed to the image loader and to the pull-to-refresh task. On creation,
 * on each resume and on refresh, the hosting activity gets boxListener registered, and a logged-in
 * user's box status is fetched to choose between the join and create buttons. Fields such as
 * lastClickTime and searchReady are shared state that several listeners read and write.
 */
package com.almefen.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.almefen.adapter.BoxAdapter;
import com.almefen.model.BoxInfo;
import com.almefen.network.task.BoxRefreshTask;
import com.almefen.network.task.BoxStatusTask;
import com.almefen.download.PlayerPanel;

import java.util.ArrayList;
import java.util.List;

import app.image.ImageManager;
import voice.activity.Home;
import voice.chatroom.udp.BoxHomeListener;
import voice.entity.LocalUsers;
import voice.entity.UserAccounts;
import voice.fragment.BaseFragment;
import voice.global.AppStatus;
import voice.global.GlobalState;
import voice.global.LogUtils;
import voice.guide.GuidePrefs;
import voice.guide.GuideTarget;
import voice.guide.TipDialog;
import voice.util.DialogFactory;
import voice.util.NetworkState;
import voice.util.ToolUtil;
import voice.view.DrawableClickEditText;
import voice.view.MyGridView;
import voice.view.RefreshLayout;

public class BoxListFragment extends BaseFragment {
    private ImageView collectIcon;
    /**
     * Unread message count set by updateMessageBadge. MessageListClickListener passes it to the
     * message list screen as numMessage.
     */
    int msgCount;
    private int otherCount;
    private int totalCount;
    RefreshLayout refreshLayout;
    byte[] avatarBytes;
    private RelativeLayout wealthChartLayout;
    View emptyView;
    TextView emptyText;
    DrawableClickEditText searchInput;
    private View dividerView;
    private ImageView messageIcon;
    ImageView homeTabIcon;
    Button createButton;
    Button joinButton;
    RelativeLayout followingLayout;
    TextView followingText;
    private RelativeLayout popularChartLayout;
    private RelativeLayout levelChartLayout;
    private ImageView historyIcon;
    private RelativeLayout totalChartLayout;
    /**
     * Sent with status requests. It is the stored password when accountType is 3 and the token for
     * any other type.
     */
    String credential;
    int accountType;
    UserAccounts currentUser;
    /**
     * Shared by the create and join buttons. A click on either one within 1000 ms of the last
     * accepted click on either is dropped.
     */
    long lastClickTime = 0;

    /**
     * Receives the answer of the BoxStatusTask started in onCreateView and toggles the join and
     * create buttons.
     */
    private Handler resultHandler = new BoxResultHandler(this);

    private int pageSize = 10;
    private int loadedCount = 0;
    int boxState;
    BoxAdapter boxAdapter;
    Handler listHandler = new BoxInfoHandler(this);

    private List<BoxInfo> pendingList = new ArrayList<BoxInfo>();
    BoxHomeListener boxListener = new FriendsBoxListener(this);
    int friendPage;
    /**
     * Receives the status answer requested by JoinBoxListener, which either enters a room or opens
     * box creation.
     */
    Handler joinHandler = new JoinResultHandler(this);
    private int pageIndex = 0;
    /**
     * Backs the grid adapter. showBoxList clears and refills this same list object rather than
     * replacing it.
     */
    List<BoxInfo> boxList = new ArrayList<BoxInfo>();
    /**
     * Handed both to the image preload in showBoxList and to the BoxRefreshTask started on
     * pull-to-refresh.
     */
    Handler refreshHandler = new FriendsBoxHandler(this);

    ScrollView scrollView;
    /**
     * Checked by SearchButtonListener: true makes a tap on the hint only clear the search, false
     * makes it launch a search. Both search launches set it back to true.
     */
    boolean searchReady = true;
    MyGridView boxGrid;

    private int sortMode = 0;
    private int filterMode = 0;
    ImageManager imageLoader;
    BoxRefreshTask boxTask;
    long lastUpdateTime;
    TextView searchHint;
    TextView newMessageBadge;
    ImageView clearIcon;
    Dialog loadingDialog;

    // 刷新包厢列表并加载封面图片
    final void showBoxList(ArrayList<BoxInfo> list) {
        int index = 0;
        // Scrolls to the top first, even when the new list turns out to be empty.
        scrollView.smoothScrollTo(0, 0);
        // A null or empty result keeps whatever boxes are already shown. The empty text appears
        // only when nothing is shown at all.
        if (list != null && !list.isEmpty()) {
            boxList.clear();
            boxList.addAll(list);
            if (emptyText != null) {
                emptyText.setVisibility(View.GONE);
            }
            // The adapter is created on the first non-empty list. Later calls only notify it,
            // because boxList stays the same object.
            if (boxAdapter == null) {
                boxAdapter = new BoxAdapter(activity, boxList);
                boxGrid.setAdapter(boxAdapter);
            } else {
                boxAdapter.notifyDataSetChanged();
            }
            List<BoxInfo> boxes = boxList;
            for (; index < boxes.size(); index++) {
                BoxInfo box = boxes.get(index);
                // Boxes with no cover URL get no new image request and keep their existing
                // boxBase.
                if (!TextUtils.isEmpty(box.roomPhoto)) {
                    // The second argument to createRequest is 2 on large screens and 6 otherwise.
                    box.boxBase = imageLoader.createRequest(box.roomPhoto, ToolUtil.isLargeScreen ? 2 : 6);
                }
            }
            // After requests are attached, the loader is asked to preload with the code 50001 and
            // refreshHandler.
            imageLoader.preload(50001, refreshHandler);
            return;
        }
        if (boxList.isEmpty()) {
            if (emptyText == null) {
                // The empty text view is looked up lazily, the first time an empty hall has to be
                // shown.
                emptyText = (TextView) rootView.findViewById(2131361976);
            }
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the following banner, resets boxState and friendPage to 0, and registers boxListener
     * with the activity. With no activity attached, only the resets happen. It is called on
     * create, on resume and on pull-to-refresh.
     */
    final void loadFriendBoxes() {
        followingLayout.setVisibility(View.GONE);
        boxState = 0;
        friendPage = 0;
        if (activity != null) {
            activity.setBoxListener(boxListener);
            LogUtils.logDebug(logTag, "获取朋友所在包厢信息" + boxListener);
        }
    }

    /**
     * Empties and unfocuses the search box, hides the search hint and hides the keyboard. It runs
     * on pause, and from the hint while searchReady is true.
     */
    final void clearSearch() {
        searchInput.setText("");
        searchInput.clearFocus();
        searchHint.setVisibility(View.GONE);
        ToolUtil.hideKeyboard(activity);
    }

    /** True when a network is up; the empty view says so otherwise. */
    final boolean isNetworkActive() {
        boolean active = NetworkState.isNetworkAvailable(activity);
        emptyView.setVisibility(active ? View.GONE : View.VISIBLE);
        return active;
    }

    /** Starts the hall from its first page with no boxes shown. */
    private void loadInitialData() {
        pageIndex = 0;
        loadedCount = 0;
        pendingList.clear();
        boxList.clear();
    }

    /** Stops the running box request and the loading dialog. */
    private void releaseResources() {
        // The task reference is cleared after cancelling, so a later refresh assigns a fresh one
        // and onDestroy does not cancel it twice.
        if (boxTask != null) {
            boxTask.cancel(true);
            boxTask = null;
        }
        dismissLoadingDialog();
    }

    /**
     * Does nothing when no dialog is held. Otherwise it cancels the dialog and clears the field,
     * so a repeated call is a no-op.
     */
    final void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    final void updateMessageBadge() {
        // Stored pop counts are refreshed before the two reads below.
        GlobalState.refreshPopMessages();
        msgCount = GlobalState.getPopCount(GlobalState.popNewMessageKey);
        otherCount = GlobalState.getPopCount(GlobalState.popNewWorksKey);
        // The badge shows messages plus the other pop count. For example, 3 and 2 display "5"; a
        // total of 0 or less hides the badge.
        totalCount = msgCount + otherCount;
        LogUtils.logVerbose(logTag, "POP_NEW_MESSAGENUM BoxFragment1-->" + GlobalState.popNewMessageKey);
        LogUtils.logVerbose(logTag, "numMessage-->" + msgCount);
        if (totalCount > 0) {
            newMessageBadge.setVisibility(View.VISIBLE);
            newMessageBadge.setText("" + totalCount);
        } else {
            newMessageBadge.setVisibility(View.GONE);
        }
    }

    /**
     * 监听Back键按下事件
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key the method returns false after routing. An open menu switches menu 3;
        // otherwise index 0 switches menu 0, index 1 closes the box, and any other index does
        // nothing. Other keys go to the base class.
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (Home.menuOpen) {
                activity.switchMenu(3);
            } else if (GlobalState.selectedIndex == 0) {
                activity.switchMenu(0);
            } else if (GlobalState.selectedIndex == 1) {
                activity.closeBox();
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A Handler made with no arguments uses the calling thread's looper, here the main thread
        // in this lifecycle callback. BoxLoadTask runs 200 ms later.
        Handler handler = new Handler();
        handler.postDelayed(new BoxLoadTask(this), 200);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.logInfo(logTag, "onCreateView.");
        // Views, listeners and the first tasks are set up only when rootView is null. On a later
        // call the existing view is returned unchanged.
        if (rootView == null) {
            rootView = inflater.inflate(2130903231, container, false);

            imageLoader = ImageManager.getInstance(activity);
            boxGrid = (MyGridView) rootView.findViewById(2131362857);
            collectIcon = (ImageView) rootView.findViewById(2131362174);
            historyIcon = (ImageView) rootView.findViewById(2131362844);
            homeTabIcon = (ImageView) rootView.findViewById(2131362724);
            messageIcon = (ImageView) rootView.findViewById(2131362725);
            followingLayout = (RelativeLayout) rootView
                    .findViewById(2131362846);
            followingText = (TextView) rootView
                    .findViewById(2131362847);
            joinButton = (Button) rootView.findViewById(2131362858);
            createButton = (Button) rootView.findViewById(2131362859);

            // The banner embeds the static friendsMessage count as it stands when the view is
            // inflated.
            followingText.setText("您关注的" + BoxInfo.friendsMessage + "位朋友正在包厢唱歌");
            totalChartLayout = (RelativeLayout) rootView.findViewById(2131362849);
            wealthChartLayout = (RelativeLayout) rootView.findViewById(2131362851);
            popularChartLayout = (RelativeLayout) rootView.findViewById(2131362853);
            levelChartLayout = (RelativeLayout) rootView.findViewById(2131362855);
            refreshLayout = (RefreshLayout) rootView.findViewById(2131362034);
            emptyView = rootView.findViewById(2131361939);
            scrollView = (ScrollView) rootView.findViewById(2131362845);

            // Join stays disabled until the box list arrives (FriendsBoxHandler enables it).
            joinButton.setEnabled(false);

            searchInput = (DrawableClickEditText) rootView
                    .findViewById(2131363407);

            searchHint = (TextView) rootView.findViewById(2131363738);
            searchHint.setVisibility(View.GONE);

            clearIcon = (ImageView) rootView.findViewById(2131363739);
            dividerView = rootView.findViewById(2131362142);
            dividerView.setVisibility(View.VISIBLE);
            searchInput.setHint(2131165926);

            newMessageBadge = (TextView) rootView.findViewById(2131362726);
            newMessageBadge.setVisibility(View.GONE);

            // The panel's visibility follows the global AppStatus.playerVisible flag here and
            // again on every resume.
            playerPanel = new PlayerPanel(activity, rootView);
            if (AppStatus.playerVisible) {
                playerPanel.show();
            } else {
                playerPanel.hide();
            }

            followingLayout.setOnClickListener(new BoxListClickListener(this));
            searchInput.addTextChangedListener(new SearchTextWatcher(this));
            searchInput.setOnTouchListener(new ShowClearOnTouchListener(this));
            searchInput.setOnClickListener(new SearchClickListener(this));
            searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
            clearIcon.setOnClickListener(new ClearSearchListener(this));
            searchHint.setOnClickListener(new SearchButtonListener(this));
            historyIcon.setOnClickListener(new HistoryClickListener(this));
            collectIcon.setOnClickListener(new CollectClickListener(this));
            joinButton.setOnClickListener(new JoinBoxListener(this));
            createButton.setOnClickListener(new CreateBoxListener(this));
            homeTabIcon.setOnClickListener(new HomeTabListener(this));
            messageIcon.setOnClickListener(new MessageListClickListener(this));
            totalChartLayout.setOnClickListener(new TotalChartListener(this));
            wealthChartLayout.setOnClickListener(new WealthChartListener(this));
            popularChartLayout.setOnClickListener(new PopularChartListener(this));
            levelChartLayout.setOnClickListener(new LevelChartListener(this));
            boxGrid.setOnItemClickListener(new BoxItemClickListener2(this));
            refreshLayout.setOnRefreshListener(new BoxRefreshListener(this));

            // JoinBoxListener makes the same credential choice: account type 3 sends pwd, and any
            // other type sends token.
            currentUser = LocalUsers.getInstance().currentUser;
            if (LocalUsers.isLoggedIn()) {
                accountType = currentUser.accounttypeid;
                credential = (currentUser.accounttypeid == 3) ? (currentUser.pwd)
                        : (currentUser.token);
                BoxStatusTask task = new BoxStatusTask(resultHandler, currentUser.userId,
                        accountType, credential);
                task.execute();
            }
            if (LocalUsers.isLoggedIn()) {
                // 设置未读数
                updateMessageBadge();
            }

            loadFriendBoxes();

            // 加载中（dialog进度）
            if (loadingDialog != null) {
                loadingDialog.cancel();
                loadingDialog = null;
            }
            // Any earlier dialog is cancelled first, so the field holds only the new one, which
            // dismissLoadingDialog later closes.
            loadingDialog = DialogFactory.showLoadingDialog(activity, "正在加载中...");

            // Only when the current guide step is BOX_OUT does a tip dialog appear, with
            // HomeMenuCallback as its listener.
            if (GuidePrefs.currentGuide == GuideTarget.BOX_OUT) {
                final TipDialog tipDialog = new TipDialog(activity, 2130903212);
                tipDialog.setListener(new HomeMenuCallback(this));
                tipDialog.show();
            }

            // Resets paging counters and empties both lists as the last setup step.
            loadInitialData();
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying the fragment cancels the refresh task and closes the loading dialog.
        releaseResources();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen drops any typed search text and hides the keyboard.
        clearSearch();
    }

    @Override
    public void onResume() {
        scrollView.smoothScrollTo(0, 0);
        loadFriendBoxes();

        // An itemCount of 1, set by either status handler, shows join instead of create. Any other
        // value leaves both buttons as they are.
        if (GlobalState.itemCount == 1) {
            joinButton.setVisibility(View.VISIBLE);
            createButton.setVisibility(View.GONE);
        }

        if (LocalUsers.isLoggedIn()) {
            // 设置未读数
            updateMessageBadge();
        }

        if (AppStatus.playerVisible) {
            playerPanel.show();
        } else {
            playerPanel.hide();
        }

        super.onResume();
    }

}
