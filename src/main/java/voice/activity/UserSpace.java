/*
 * Shows one user's space: a profile header plus four swipeable pages holding a feed of works, the
 * user's songs, favorites and achievements. onCreate builds the viewed user from the launch extras
 * in one of three ways, then decides whether the viewer is that user, because that flag picks the
 * feed adapter, the feed request and several texts. Network tasks are started with the Handler
 * fields of this activity, and the static helpers take the activity and apply list results, paging
 * values and loading locks to it. Each list keeps its own next-position counter, a loading lock
 * and a requested flag, and onNewIntent resets all of these before reloading.
 */
package voice.activity;

import com.mobile.ktv.chang.R;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.image.ImageManager;

import com.sliding.MSlidingDrawer;
import com.almefen.network.ApiUrls;
import com.almefen.network.task.GetWeiboUserInfoTask;
import com.almefen.network.task.UserBaseInfoTask;
import com.almefen.network.task.UserListTask;
import com.almefen.network.task.WeiboFollowTask;
import com.almefen.network.task.WeiboUserInfoTask;
import com.almefen.network.task2.GetTimedFeedTask;

import java.util.ArrayList;
import java.util.List;

import room.model.BoxUserInfo;
import room.model.HistoryInfo;
import room.show.ListenRoom;

import voice.entity.LocalUsers;
import voice.entity.UserAccounts;
import voice.util.BaoHelper;
import voice.util.NetworkState;
import voice.view.RefreshLayout;
import voice.view.RoundCornerImageView;

/**
 * 用户空间
 */
public class UserSpace extends BaseActivity {

    /**
     * 动态
     */
    RefreshLayout worksRefresh;
    View worksLoadingView;
    private RelativeLayout worksEmptyLayout;
    private TextView worksEmptyText;

    /**
     * Footer tip of the feed page, shown when a first-page feed load finds no network and hidden
     * when the request is sent.
     */
    private View worksFooter;

    /**
     * Only one of these two adapters is set up in onCreate: feedAdapter when viewing another user,
     * workAdapter when viewing one's own space.
     */
    voice.adapter.TrajectoryAdapter feedAdapter;
    voice.adapter.RecordListAdapter workAdapter;
    com.almefen.network.task2.GetTimedFeedTask worksTask; // 他人的动态
    com.almefen.network.task2.GetAttentionWorksTask selfWorksTask; // 自己的动态

    /**
     * 作品
     */
    ListView songList;
    RefreshLayout songRefresh;
    View songLoadingView;
    private RelativeLayout songEmptyLayout;
    private TextView songEmptyText;

    View songFooter;
    voice.adapter.RecordListAdapter songAdapter;
    com.almefen.network.task2.SelectWorksByUserTask songTask;

    /**
     * 收藏
     */
    ListView favList;
    RefreshLayout favRefresh;
    View favLoadingView;
    private RelativeLayout favEmptyLayout;
    private TextView favEmptyText;

    View favFooter;
    voice.adapter.RecordListAdapter favAdapter;
    com.almefen.network.task2.SelectWorksByCollectTask feedTask;
    
    /**
     * Set true by markRefreshPending and reset to false by onNewIntent.
     */
    boolean refreshPending;
    /**
     * 成就
     */
    ListView achievementList;
    TextView achievementTextOne;
    TextView achievementTextTwo;
    ProgressBar achievementProgressOne;
    TextView achievementTextThree;
    TextView achievementTextFour;
    TextView achievementTextFive;
    ProgressBar achievementProgressTwo;
    RelativeLayout achievementLayoutOne;
    RelativeLayout achievementLayoutTwo;
    View achievementEmptyOne;
    View achievementEmptyTwo;
    private ImageView achievementHelpIcon;
    private View achievementLoadingView;

    com.almefen.adapter.WorkListAdapter userPopup;
    private com.almefen.network.task.UserAchievementTask achievementTask;

    /**
     * 个人资料卡
     */
    ImageView backgroundImage;
    RoundCornerImageView avatarImage;
    private Button sendGiftButton;
    private Button editProfileButton;
    private RelativeLayout relationLayout;
    Button relationButton;
    private TextView nicknameText;
    private TextView userIdText;
    private TextView levelText;
    TextView followerCountText;
    TextView followingCountText;
    TextView friendCountText;
    TextView visitCountText;
    TextView locationText;
    UserAccounts loginUser;
    voice.entity.UserInfo user;
    voice.entity.AchievementInfo userStats;
    private MSlidingDrawer sideDrawer;

    private RelativeLayout backgroundLayout;
    private RelativeLayout avatarLayout;
    private ImageView sideIcon;

    /**
     * Held only so loadAllUserData can cancel it while it is running.
     */
    private AsyncTask<?, ?, ?> fansTask;
    private com.almefen.network.task.WeiboUserInfoTask userInfoTask;
    com.almefen.network.task.WeiboFollowTask relationTask;
    private com.almefen.network.task.GetWeiboUserInfoTask bannerTask;
    private com.almefen.network.task.UserListTask medalTask;
    /**
     * Both follow tasks are cancelled together by cancelFollowTasks when they are running.
     */
    com.almefen.network.task.FollowUserTask2 followTask;
    com.almefen.network.task.FollowUserTask unfollowTask;
    /**
     * Replaced by setBannerList, which may store null or an empty list. Only the first entry is
     * ever displayed.
     */
    ArrayList<voice.entity.PhotoEntity> backgroundImages;

    /**
     * ViewPager
     */
    ViewPager pager;
    ImageView tabWorks;
    ImageView tabSongs;
    ImageView tabFav;
    ImageView tabAchievement;
    /**
     * Page order is works, songs, favorites, achievements, and the same index is used by the tab
     * click listeners and by tabLists.
     */
    ArrayList<View> pageViews;

    ListView worksList;
    int currentPage = 0;

    /**
     * Each lock is set when a request starts and cleared by the matching unlock method, or at once
     * when the device is offline, so a second load on the same list is ignored while one is in
     * progress.
     */
    boolean worksLoadingLocked; // 行为动态加载锁
    boolean songLoadingLocked; // 作品加载锁
    boolean favLoadingLocked; // 收藏加载锁

    /**
     * Time cursor for another user's feed. It starts at the current time, is moved to the time of
     * the last received entry, and is set to 0 by onNewIntent.
     */
    long worksCursor = System.currentTimeMillis();
    /**
     * Despite the name, this holds the 1-based position of the next item, computed as item count
     * plus one. For example, 20 loaded works give 21.
     */
    int workPage = 1;
    /**
     * When true, loadWorks called with isTask true returns without a request. onNewIntent clears
     * it.
     */
    boolean worksLoaded = false;
    boolean worksForceLoad = false;
    int songPage = 1; // 作品
    boolean songsLoaded = false;
    /**
     * When true, loadSongs called with isTask true is skipped, while a call with isTask false
     * still loads. favRequested plays the same part for favorites and is set by markFavRequested.
     */
    boolean songsRequested = false;
    int favPage = 1; // 收藏
    boolean favForceLoad = false;
    boolean favRequested = false;

    List<com.almefen.model.UserLevelInfo> levelInfoList = new ArrayList<com.almefen.model.UserLevelInfo>();
    boolean userInfoLoaded = false;
    boolean isFollowing = false;
    boolean isSelf = false;
    boolean isSpecialUser = false; // 特殊用户
    private int fromWhere = 0; // 空间是从哪里来的（包厢还是其他）
    private int historyFlag = 0; // 区分是否是历史记录，1–是，0-不是
    /**
     * Both start as empty objects and are replaced from the extras only on the listening-room path
     * of onCreate.
     */
    private room.model.BoxUserInfo boxUser = new room.model.BoxUserInfo();
    private room.model.HistoryInfo historyInfo = new HistoryInfo();
    boolean fromMiriVo = false; // 是否从听歌界面过来的。

    /**
     * userHandler receives the base-info, profile, banner, follow-state and medal-list tasks, and
     * worksHandler receives both feed tasks and the image preloads of the feed page.
     */
    Handler userHandler = new UserSpaceHandler(this);

    Handler commandHandler = new UserInfoHandler(this);

    private Handler achievementHandler = new SpaceInfoHandler(this);
    /**
     * Filled in onCreate with the works, songs, favorites and achievement lists, in the same order
     * as pageViews.
     */
    public ListView[] tabLists = new ListView[4];
    // 动态
    Handler worksHandler = new TrendsHandler(this);
    // 作品
    Handler songsHandler = new WorksHandler2(this);
    // 收藏
    Handler favHandler = new FavoriteHandler(this);

    Handler notifyHandler = new AchievementHandler2(this);

    /**
     * onActivityResult forwards results to activityHelper only while this is true. startHelper
     * sets it and stopHelper clears it.
     */
    boolean helperRunning = false;
    voice.login.LoginUtil activityHelper;
    app.image.ImageManager imageLoader;
    /**
     * Passed to the login helper when startHelper creates it.
     */
    Handler helperHandler = new LoginHandler(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        voice.global.LogUtils.logVerbose(logTag, "onActivityResult():requestCode:" + requestCode + ";resultCode:" + resultCode);

        // Results other than RESULT_OK are dropped. Request codes 101 to 104 are consumed with no
        // action, and any other code goes to the login helper only while it is running.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                case 102:
                case 103:
                case 104:
                    break;
                default:
                    if (helperRunning && activityHelper != null) {
                        activityHelper.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_trends);

        imageLoader = app.image.ImageManager.getInstance(this);

        // With no extras, user stays null, and the header and list setup below rely on it having
        // been set.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            fromWhere = extras.getInt("spaceFromWhere"); // 确定来源
            historyFlag = extras.getInt("history");
            // fromWhere 2 marks a launch from the listening room and sets the global pending mode
            // to 2. historyFlag 1 then means a history record, and anything else means a room
            // member.
            if (fromWhere == 2)  {
                voice.global.GlobalState.pendingMode = 2;
                if (historyFlag == 1) {
                    // 历史记录
                    historyInfo = (HistoryInfo) extras.getSerializable("historyInfo");
                    user = new voice.entity.UserInfo();
                    // 获取用户资料
                    loadUserInfo(historyInfo.weiboId);

                    // A history record already carries a usable photo value, which bindUserInfo
                    // displays as is. The room-member path below stores a relative photo that
                    // bindUserInfo prefixes with ApiUrls.picBase.
                    user.userId = historyInfo.weiboId;
                    user.nickname = historyInfo.userNickname;
                    user.title = "草根歌手";
                    user.headphoto = historyInfo.userPhoto;
                    user.idx = historyInfo.userId;
                } else {
                    // 包厢
                    boxUser = (BoxUserInfo) extras.getSerializable("boxUser");
                    voice.global.LogUtils.logVerbose(logTag, "boxUser:" + (boxUser == null ? "null" : boxUser.toString()));
                    user = new voice.entity.UserInfo();
                    voice.global.LogUtils.logVerbose("UserSpace", "包厢过来 boxUser.weiboIdx=" + boxUser.weiboId + ",boxUser.nickname="
                            + boxUser.nickname + ", boxUser.photo=" + boxUser.headPhoto + ", boxUser.sex="
                            + boxUser.sex + ", boxUser.level=" + boxUser.level);
                    user.userId = boxUser.weiboId;
                    user.nickname = boxUser.nickname;
                    user.title = "草根歌手";
                    user.headphoto = boxUser.headPhoto;
                    user.gender = boxUser.sex;
                    user.level = boxUser.level;
                    user.idx = boxUser.userId;
                }
            } else {
                // 普通
                user = (voice.entity.UserInfo) extras.getSerializable("user");
                fromMiriVo = Boolean.valueOf(extras.getBoolean("isFromMiriVo", false));
            }
        }
        // A negative id marks a special user. For such a user loadAllUserData does nothing, the
        // relation button is hidden, and the avatar uses the raw photo value.
        if (user != null && user.userId < 0) {
            // 特殊用户
            isSpecialUser = true;
        }
        // Only positive ids are fetched again, so an id of 0 is neither refreshed nor treated as
        // special.
        if (user != null && user.userId > 0) {
            // 重新获取数据
            loadUserInfo(user.userId);
        }
        // Must run before the list pages are built: it sets loginUser, which every task reads, and
        // isSelf, which chooses the feed adapter below.
        resolveSelfFlag();

        // ViewPager Start
        pager = (ViewPager) findViewById(R.id.trends_viewpanger);

        tabWorks = (ImageView) findViewById(R.id.trends_tab_works);
        tabSongs = (ImageView) findViewById(R.id.trends_tab_songs);
        tabFav = (ImageView) findViewById(R.id.trends_tab_favorite);
        tabAchievement = (ImageView) findViewById(R.id.trends_tab_achievement);

        pager.setOnPageChangeListener(new TabPageChangeListener(this));
        tabWorks.setOnClickListener(new TabClickListener2(this, 0));
        tabSongs.setOnClickListener(new TabClickListener2(this, 1));
        tabFav.setOnClickListener(new TabClickListener2(this, 2));
        tabAchievement.setOnClickListener(new TabClickListener2(this, 3));

        LayoutInflater inflater = LayoutInflater.from(this);
        // The first three pages inflate the same list layout, so each lookup below is made inside
        // its own page view and not through the activity.
        View v1 = inflater.inflate(R.layout.layout_list_view, null);
        View v2 = inflater.inflate(R.layout.layout_list_view, null);
        View v3 = inflater.inflate(R.layout.layout_list_view, null);
        View v4 = inflater.inflate(R.layout.user_achievement_view, null);

        pageViews = new ArrayList<View>();
        pageViews.add(v1);
        pageViews.add(v2);
        pageViews.add(v3);
        pageViews.add(v4);

        UserSpacePagerAdapter adapter = new UserSpacePagerAdapter(this);

        pager.setAdapter(adapter);

        // Page 0 is the starting page, so its tab is shown selected before any page change is
        // reported.
        tabWorks.setSelected(true);

        // ViewPage End

        // 动态开始
        worksRefresh = (RefreshLayout) v1.findViewById(R.id.list_view_refresh);
        worksList = (ListView) v1.findViewById(R.id.default_list_view);
        worksLoadingView = v1.findViewById(R.id.loading_tips);
        worksEmptyLayout = (RelativeLayout) v1.findViewById(R.id.default_list_empty);
        worksEmptyText = (TextView) v1.findViewById(R.id.no_message_tips);
        worksFooter = v1.findViewById(R.id.loading_tips_view);
        // Your own space lists WorkInfo records through a RecordListAdapter. Another user's space
        // lists FeedWork entries through a TrajectoryAdapter that also gets the viewed user.
        if (isSelf) {
            workAdapter = new voice.adapter.RecordListAdapter(this, new ArrayList<voice.entity.WorkInfo>(), true, 4);
            worksList.setAdapter(workAdapter);
        } else {
            feedAdapter = new voice.adapter.TrajectoryAdapter(this,new ArrayList<voice.entity.FeedWork>(), user);
            worksList.setAdapter(feedAdapter);
        }
        tabLists[0] = worksList;
        // 动态结束

        // 作品开始
        songRefresh = (RefreshLayout) v2.findViewById(R.id.list_view_refresh);
        songList = (ListView) v2.findViewById(R.id.default_list_view);
        songLoadingView = v2.findViewById(R.id.loading_tips);
        songEmptyLayout = (RelativeLayout) v2.findViewById(R.id.default_list_empty);
        songEmptyText = (TextView) v2.findViewById(R.id.no_message_tips);
        songFooter = v2.findViewById(R.id.loading_tips_view);
        songAdapter = new voice.adapter.RecordListAdapter(this, new ArrayList<voice.entity.WorkInfo>(), false, 4);
        songList.setAdapter(songAdapter);
        tabLists[1] = songList;
        // 作品结束

        // 收藏开始
        favRefresh = (RefreshLayout) v3.findViewById(R.id.list_view_refresh);
        favList = (ListView) v3.findViewById(R.id.default_list_view);
        favLoadingView = v3.findViewById(R.id.loading_tips);
        favEmptyLayout = (RelativeLayout) v3.findViewById(R.id.default_list_empty);
        favEmptyText = (TextView) v3.findViewById(R.id.no_message_tips);
        favFooter = v3.findViewById(R.id.loading_tips_view);
        favAdapter = new voice.adapter.RecordListAdapter(this, new ArrayList<voice.entity.WorkInfo>(), false, 2);
        favList.setAdapter(favAdapter);
        tabLists[2] = favList;
        // 收藏结束

        // 成就开始
        achievementList = (ListView) v4.findViewById(R.id.user_achievement_list);
        achievementLayoutOne = (RelativeLayout) v4.findViewById(R.id.achievement_layout_1);
        achievementLayoutTwo = (RelativeLayout) v4.findViewById(R.id.achievement_layout_2);
        achievementTextOne = (TextView) v4.findViewById(R.id.user_achievement_empty_1);
        achievementTextTwo = (TextView) v4.findViewById(R.id.achievement_text_2);
        achievementProgressOne = (ProgressBar) v4.findViewById(R.id.achievement_progress_1);
        achievementTextThree = (TextView) v4.findViewById(R.id.achievement_text_3);
        achievementTextFour = (TextView) v4.findViewById(R.id.achievement_text_4);
        achievementTextFive = (TextView) v4.findViewById(R.id.achievement_text_5);
        achievementProgressTwo = (ProgressBar) v4.findViewById(R.id.achievement_progress_2);
        achievementEmptyOne = v4.findViewById(R.id.achievement_empty_1);
        achievementEmptyTwo = v4.findViewById(R.id.achievement_empty_2);
        achievementHelpIcon = (ImageView) v4.findViewById(R.id.achievement_help_icon);
        achievementLoadingView = v4.findViewById(R.id.loading_tips_view);
        // Every achievement section starts hidden and is revealed only when results arrive.
        achievementList.setVisibility(View.GONE);
        achievementLayoutTwo.setVisibility(View.GONE);
        achievementLayoutOne.setVisibility(View.GONE);
        achievementEmptyOne.setVisibility(View.GONE);
        achievementEmptyTwo.setVisibility(View.GONE);
        achievementList.setOnItemClickListener(new UserSpaceItemToggleListener(this));
        achievementHelpIcon.setOnClickListener(new UserSpaceLevelClickListener(this));

        // Online, the tip is hidden and the achievement request starts at once. Offline, the tip
        // stays visible and no request is made.
        if (!isOffline()) {
            achievementLoadingView.setVisibility(View.GONE);
            achievementTask = new com.almefen.network.task.UserAchievementTask(this, achievementHandler,
                    LocalUsers.getCurrentUserId(), user.userId);
            achievementTask.execute();
        } else {
            achievementLoadingView.setVisibility(View.VISIBLE);
        }

        tabLists[3] = achievementList;
        // 成就结束

        // Header部分
        backgroundLayout = (RelativeLayout) findViewById(R.id.user_space_background_layout);
        this.avatarLayout = (RelativeLayout) findViewById(R.id.user_space_avatar_layout);
        backgroundImage = (ImageView) findViewById(R.id.user_space_background);
        // The background gets a default image before any banner arrives; setBannerList replaces it
        // later.
        if (imageLoader != null) {
			imageLoader.setDefaultImage(backgroundImage);
        }
        avatarImage = (RoundCornerImageView) findViewById(R.id.user_space_avatar);
        sendGiftButton = (Button) findViewById(R.id.user_space_action);
        editProfileButton = (Button) findViewById(R.id.user_space_edit_blacklist);
        sideIcon = (ImageView) findViewById(R.id.user_space_side_icon);
        relationLayout = (RelativeLayout) findViewById(R.id.user_space_relation_layout);
        relationButton = (Button) findViewById(R.id.user_space_relation_button);
        nicknameText = (TextView) findViewById(R.id.user_space_nickname);
        userIdText = (TextView) findViewById(R.id.user_space_userid);
        levelText = (TextView) findViewById(R.id.user_space_level);
        followerCountText = (TextView) findViewById(R.id.user_space_follower_count);
        followingCountText = (TextView) findViewById(R.id.user_space_following_count);
        friendCountText = (TextView) findViewById(R.id.user_space_friend_count);
        visitCountText = (TextView) findViewById(R.id.user_space_visitor_count);
        locationText = (TextView) findViewById(R.id.user_space_location);

        sideDrawer = (MSlidingDrawer) findViewById(R.id.drawer);
        sideDrawer.close();
        // No follow button is offered on your own space or on a special user's space.
        if (isSelf) {
            relationButton.setVisibility(View.GONE);
        } else if (isSpecialUser) {
            relationButton.setVisibility(View.GONE);
        }
        // The edit button is shown only while someone is logged in.
        if (voice.entity.LocalUsers.isLoggedIn()) {
            editProfileButton.setVisibility(View.VISIBLE);
        } else {
            editProfileButton.setVisibility(View.GONE);
        }
        // 获取资料卡
        bindUserInfo();
        loadAllUserData();
        loadAchievements();

        sendGiftButton.setOnClickListener(new UserSpaceActionClickListener(this));
        editProfileButton.setOnClickListener(new UserSpaceBlacklistClickListener(this));
        relationButton.setOnClickListener(new UserSpaceFollowClickListener(this));
        relationLayout.setOnClickListener(new UserSpacePhotosClickListener(this));
        backgroundImage.setOnClickListener(new UserSpacePhotosPreviewClickListener(this));
        worksList.setOnItemClickListener(new WorkItemClickListener2(this));
        worksRefresh.setOnRefreshListener(new PullRefreshListener(this));
        worksRefresh.setOnLoadListener(new LoadMoreListener(this));

        songList.setOnItemClickListener(new WorksItemClickListener2(this));
        songRefresh.setOnRefreshListener(new SecondTabRefreshListener(this));
        songRefresh.setOnLoadListener(new SecondTabLoadMoreListener(this));
        favList.setOnItemClickListener(new FavoriteItemClickListener(this));
        favRefresh.setOnRefreshListener(new ThirdTabRefreshListener(this));
        favRefresh.setOnLoadListener(new ThirdTabLoadMoreListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            // Back is consumed here and goes through exitSpace, so a room or MiriVo launch returns
            // to its origin before finishing.
            case KeyEvent.KEYCODE_BACK:
                exitSpace();
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        voice.global.LogUtils.logVerbose(logTag, "onNewIntent!!!");
        // The feed cursor goes to 0 here, not to the current time as on first creation. The song
        // and favorite adapters are emptied, but the feed adapter keeps its items until a new
        // first page replaces it.
        worksCursor = 0;
        workPage = 1;
        worksLoaded = false;
        songPage = 1;
        songsLoaded = false;
        songsRequested = false;
        if (songAdapter != null) {
            songAdapter.clearItems();
        }
        favPage = 1;
        favForceLoad = false;
        favRequested = false;
        if (favAdapter != null) {
            favAdapter.clearItems();
        }
        refreshPending = false;
        pager.setCurrentItem(0);
        tabWorks.setSelected(true);
        // Only loginUser is re-read here. user and isSelf keep the values that onCreate set.
        loginUser = voice.entity.LocalUsers.getInstance().currentUser;
        loadAllUserData();
        loadAchievements();
    }

    /**
     * 查看详情
     * 
     * @param userId
     */
    private void loadUserInfo(long userId) {
        // The result is posted to userHandler. The second argument, 0, is passed through to the
        // task as given.
        UserBaseInfoTask getUserInfoTask = new UserBaseInfoTask(userHandler, 0, userId);
        getUserInfoTask.execute();
    }

    /**
     * Queues image downloads for each feed entry and then starts them as a single batch.
     */
    private void preloadFeedImages(ArrayList<voice.entity.FeedWork> array) {
        if (imageLoader == null) {
            imageLoader = ImageManager.getInstance(this);
        }
        voice.entity.FeedWork item = null;
        for (int i = 0; i < array.size(); i++) {
            item = array.get(i);
            if (item == null)
                continue;
            // Type 1 entries (logged as follows) queue only the user's head photo. Every other
            // type queues the work image with kind 2 and the work owner's head photo with kind 0,
            // and entries without a work are skipped.
            if (item.type == 1 ) {
                voice.global.LogUtils.logDebug("addImageDownloads", "关注 headphoto: " + item.user.headphoto);
                if (!TextUtils.isEmpty(item.user.headphoto)) {
                    imageLoader.createRequest(item.user.headphoto, 0);
                }
            } else {
                if (item.work == null)
                    continue;
                voice.global.LogUtils.logDebug("addImageDownloads",
                        "作品 workImage: " + item.work.workImage);
                if (!TextUtils.isEmpty(item.work.workImage))
                    imageLoader.createRequest(item.work.workImage, 2);
				if (item.work.user != null) {
                    voice.global.LogUtils.logDebug("addImageDownloads",
                            "作品 headphoto: " + item.work.user.headphoto);
                    imageLoader.createRequest(item.work.user.headphoto, 0);
				}
            }
        }
        // Completion of the batch is reported to worksHandler.
        imageLoader.preload(50002, worksHandler);
    }

    /**
     * Queues each work's owner head photo (kind 0) and work image (kind 2) when they are
     * non-empty, then starts the batch with the caller's handler.
     */
    private void preloadSongImages(ArrayList<voice.entity.WorkInfo> array, Handler handler) {
        if (imageLoader == null) {
            imageLoader = ImageManager.getInstance(this);
        }
        voice.entity.WorkInfo item = null;
        for (int i = 0; i < array.size(); i++) {
            item = array.get(i);
            if (item == null)
                continue;
            if (item.user != null && !TextUtils.isEmpty(item.user.headphoto)) {
                imageLoader.createRequest(item.user.headphoto, 0);
            }
            if (!TextUtils.isEmpty(item.workImage)) {
                imageLoader.createRequest(item.workImage, 2);
            }
        }
        imageLoader.preload(50001, handler);
    }

    /**
     * Visibility changes only on a real switch, so the empty text is set once each time the layout
     * becomes visible. It reads differently for your own space and someone else's.
     */
    private void setWorksEmptyVisible(boolean show) {
        if (show) {
            if (worksEmptyLayout.getVisibility() != View.VISIBLE) {
                worksEmptyLayout.setVisibility(View.VISIBLE);
                if (isSelf) {
                    worksEmptyText.setText(getString(R.string.group_theme_feed_empty_self));
                } else {
                    worksEmptyText.setText(getString(R.string.group_theme_feed_empty_other));
                }
            }
        } else {
            if (worksEmptyLayout.getVisibility() != View.GONE) {
                worksEmptyLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Loads the first feed page. It returns early when the feed is already loaded and isTask is
     * true, or when a load-more holds the lock. It does not take the lock itself.
     */
    private void loadWorks(boolean isTask, boolean isNewTask) {
        if ((worksLoaded && isTask) || worksLoadingLocked)
            return;
        if (isSelf) {
            // A running request of the same kind is cancelled first, so at most one feed task is
            // in progress.
            if (selfWorksTask != null && selfWorksTask.getStatus() == AsyncTask.Status.RUNNING)
                selfWorksTask.cancel(true);
            if (!isOffline()) {
                worksFooter.setVisibility(View.GONE);
                // 个人空间
                selfWorksTask = new com.almefen.network.task2.GetAttentionWorksTask(worksHandler, String.valueOf(loginUser.userId),
                String.valueOf(user.userId), workPage, isNewTask);
                selfWorksTask.execute();
            } else {
                worksFooter.setVisibility(View.VISIBLE);
            }
        } else {
            if (worksTask != null && worksTask.getStatus() == AsyncTask.Status.RUNNING)
                worksTask.cancel(true);
            if (!isOffline()) {
                worksFooter.setVisibility(View.GONE);
				//他人空间
                worksTask = new GetTimedFeedTask(worksHandler, String.valueOf(loginUser.userId), String.valueOf(user.userId), worksCursor, isNewTask);
                worksTask.execute();
            } else {
                worksFooter.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Same switching rule as the feed's empty layout, with texts for the song list.
     */
    final void setSongsEmptyVisible(boolean show) {
        if (show) {
            if (songEmptyLayout.getVisibility() != View.VISIBLE) {
                songEmptyLayout.setVisibility(View.VISIBLE);
                if (isSelf) {
                    songEmptyText.setText(getString(R.string.works_list_empty_self));
                } else {
                    songEmptyText.setText(getString(R.string.works_list_empty_other));
                }
            }
        } else {
            if (songEmptyLayout.getVisibility() != View.GONE) {
                songEmptyLayout.setVisibility(View.GONE);
            }
        }
    }

    final boolean isOffline() {
        return !NetworkState.isNetworkAvailable(this);
    }

    /**
     * Fills the header from user. A null user leaves the header untouched.
     */
    final void bindUserInfo() {
        if (user == null)
            return;
        if (TextUtils.isEmpty(user.nickname)) {
            nicknameText.setText("");
        } else if (!TextUtils.isEmpty(user.nickname)) {
            nicknameText.setText(BaoHelper.parseEmoji(user.nickname, this));
        }
        nicknameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, BaoHelper.getIconRes(user.gender), 0);

        //用户ID
        if (user.idx > 0) {
            userIdText.setText("ID：" + user.idx);
        }
        String levelstr = "Lv." + user.level;
        levelText.setText(levelstr);

        // Room launches: history records use the stored photo as is, while room members get
        // ApiUrls.picBase prefixed. Other launches use getHeadPhoto100() unless the user is
        // special, and an empty value leaves the avatar unchanged.
        if(fromWhere == 2){
            //包厢过来的，可能是个查看历史记录
            String headphoto="";
            if(historyFlag == 1){
                headphoto = user.headphoto;
            }else{
                headphoto = ApiUrls.picBase + user.headphoto;
            }
            if (imageLoader != null) {
                imageLoader.displayImage(avatarImage, headphoto);
            }
        }else{
            voice.entity.UserInfo u = user;
            String headPhoto = u.headphoto;
            if (!isSpecialUser) {
                headPhoto = u.getHeadPhoto100();
            }
			if (!TextUtils.isEmpty(headPhoto)) {
				imageLoader.displayImage(avatarImage, headPhoto);
			}
        }


        // The location is shown only when the flag is 0 and the name is non-empty and not the
        // literal text "null". Otherwise the field is cleared.
        if (user.showLocationFlag == 0 && !TextUtils.isEmpty(user.locationName) && !user.locationName.equals("null")) {
            locationText.setText(user.locationName);
        } else {
            locationText.setText("");
        }
    }

    /**
     * Same switching rule as the other empty layouts, with texts for favorites.
     */
    final void setFavEmptyVisible(boolean show) {
        if (show) {
            if (favEmptyLayout.getVisibility() != View.VISIBLE) {
                favEmptyLayout.setVisibility(View.VISIBLE);
                if (isSelf) {
                    favEmptyText.setText(getString(R.string.works_fav_empty_self));
                } else {
                    favEmptyText.setText(getString(R.string.works_fav_empty_other));
                }
            }
        } else {
            if (favEmptyLayout.getVisibility() != View.GONE) {
                favEmptyLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Refreshes profile, banner, follow state and the first feed page. Special users and missing
     * or non-positive ids are skipped before any network work.
     */
    private void loadAllUserData() {
        if (isSpecialUser || user == null || user.userId <= 0)
            return;
        userInfoLoaded = false;
        // Any request still running from an earlier call is cancelled, so a late result from it
        // cannot overwrite the new one.
        if (userInfoTask != null && userInfoTask.getStatus() == AsyncTask.Status.RUNNING) {
            userInfoTask.cancel(true);
        }
        if (relationTask != null && relationTask.getStatus() == AsyncTask.Status.RUNNING) {
            relationTask.cancel(true);
        }
        if (fansTask != null && fansTask.getStatus() == AsyncTask.Status.RUNNING) {
            fansTask.cancel(true);
        }
        if (bannerTask != null && bannerTask.getStatus() == AsyncTask.Status.RUNNING) {
            bannerTask.cancel(true);
        }
        if (!isOffline()) {
            userInfoTask = new WeiboUserInfoTask(userHandler, String.valueOf(loginUser.userId), String.valueOf(user.userId));
            userInfoTask.execute();
            bannerTask = new GetWeiboUserInfoTask(userHandler, String.valueOf(loginUser.userId), String.valueOf(user.userId));
            bannerTask.execute();
			// 关注状态
            if (!isSelf) {
                if (LocalUsers.isLoggedIn()) {
                    relationTask = new WeiboFollowTask(userHandler, String.valueOf(loginUser.userId), String.valueOf(user.userId));
                    relationTask.execute();
                }
            }
        }
        // Runs even when offline, so the feed page then shows its offline footer.
        loadWorks(true, true);
    }

    /**
     * Cancels a running medal-list request and starts a new one when online. The result goes to
     * userHandler.
     */
    private void loadAchievements() {
        if (medalTask != null && medalTask.getStatus() == AsyncTask.Status.RUNNING) {
            medalTask.cancel(true);
        }
        if (!isOffline()) {
            medalTask = new UserListTask(userHandler, String.valueOf(loginUser.userId), String.valueOf(user.userId));
            medalTask.execute();
        }
    }

    final void exitSpace() {
        // A room launch returns to the room only while one is still open. A MiriVo launch starts
        // MiriVoActivity again. In every case RESULT_OK is set and the activity finishes.
        if (fromWhere == 2 && voice.global.GlobalState.currentListenRoom != null) {
            ListenRoom.returnToRoom(this);
        } else if (fromMiriVo) {
            startActivity(new Intent(UserSpace.this, voice.activity.MiriVoActivity.class));
        }
        setResult(RESULT_OK);
        finish();
    }

    /**
     * isSelf is only ever set to true here and is never reset. It needs a logged-in user whose id
     * equals the viewed id.
     */
    final void resolveSelfFlag() {
        loginUser = voice.entity.LocalUsers.getInstance().currentUser;
        if (voice.entity.LocalUsers.isLoggedIn()) {
            if (loginUser.userId == user.userId) {
                isSelf = true;
            }
        }
    }

    static void unlockFavLoading(UserSpace space) {
        space.favLoadingLocked = false;
    }

    static void markFavRequested(UserSpace space) {
        space.favRequested = true;
    }

    static void markRefreshPending(UserSpace space) {
        space.refreshPending = true;
    }

    static void stopHelper(UserSpace space) {
        space.helperRunning = false;
    }

    /**
     * 根据关系设置关注按钮
     */
    static void setRelation(UserSpace space, int relation) {
        voice.global.LogUtils.logVerbose(space.logTag, "setRelation()--->>>>" + relation);
        if (relation == 0) {
            space.relationButton.setBackgroundResource(2130838039);
            space.isFollowing = false;
        } else if (relation == 1) {
            space.relationButton.setBackgroundResource(2130838039);
            space.isFollowing = false;
            voice.global.GlobalState.relationChanged = true;
        } else if (LocalUsers.isLoggedIn()) {
            space.relationButton.setBackgroundResource(2130838040);
            space.isFollowing = true;
        }
    }

    /**
     * A null bitmap is ignored. If an OutOfMemoryError occurs while setting the image, a default
     * toast is shown and the previous image stays.
     */
    static void showBackground(UserSpace space, Bitmap bitmap) {
        if (bitmap != null) {
            Animation animation = AnimationUtils.loadAnimation(space.context, 2130968576);
            try {
                space.backgroundImage.setImageBitmap(bitmap);
                space.backgroundImage.setAnimation(animation);
            } catch (OutOfMemoryError e) {
                voice.util.ToastUtil.showDefaultToast(space);
            }
        }
    }

    /**
     * Stores the list as given and displays only its first photo, with a placeholder, when that
     * photo has a URL.
     */
    static void setBannerList(UserSpace space, ArrayList<voice.entity.PhotoEntity> banners) {
        space.backgroundImages = banners;
        if (banners != null && !banners.isEmpty()) {
            String imageUrl = banners.get(0).url;
            if (!TextUtils.isEmpty(imageUrl)) {
                space.imageLoader.displayImageWithPlaceholder(space.backgroundImage, imageUrl, 3, 2130837698);
            }
        }
    }

    static void showSpaceStats(UserSpace space, voice.entity.WeiboUserInfo stats) {
        if (stats != null) {
            // Follow and fans counts are formatted through string resources. A null stats object
            // leaves both counts unchanged.
            space.visitCountText.setText(space.getString(2131165382, Integer.valueOf(stats.followCount)));
            space.friendCountText.setText(space.getString(2131165383, Integer.valueOf(stats.fansCount)));
        }
    }

    /**
     * stats must be non-null here. The counts are shown as plain numbers with no resource
     * formatting.
     */
    static void showUserStats(UserSpace space, voice.entity.AchievementInfo stats) {
        space.followingCountText.setText(String.valueOf(stats.followingCount));
        space.followerCountText.setText(String.valueOf(stats.followerCount));
    }

    /**
     * 自己的动态，第一页
     */
    static void showSelfWorks(UserSpace space, voice.entity.TrendList result) {
        ArrayList<voice.entity.WorkInfo> works = result.works;
        if (works != null && !works.isEmpty()) {
            space.setWorksEmptyVisible(false);
            space.workAdapter = new voice.adapter.RecordListAdapter(space, works, true, 4);
            space.workAdapter.enableImages();
            space.worksList.setAdapter(space.workAdapter);
            space.workPage = works.size() + 1;
            space.preloadSongImages(works, space.worksHandler);
        } else {
            // An empty or null first page clears any earlier items and shows the empty layout.
            if (space.workAdapter != null && space.workAdapter.getCount() > 0) {
                space.workAdapter.clearItems();
            }
            space.setWorksEmptyVisible(true);
            voice.global.LogUtils.logError(space.logTag, "UserWork == null or isEmpty()");
        }
    }

    static void requestWorks(UserSpace space, boolean isTask, boolean isNewTask) {
        space.loadWorks(isTask, isNewTask);
    }

    /**
     * The login helper is created once and reused. helperRunning is set before checkLogin, so
     * activity results during the check reach the helper. Exceptions from the check are only
     * logged.
     */
    static void startHelper(UserSpace space) {
        if (space.activityHelper == null) {
            space.activityHelper = new voice.login.LoginUtil(space, space.helperHandler);
        }
        space.helperRunning = true;
        try {
            space.activityHelper.checkLogin();
        } catch (Exception e) {
            voice.global.LogUtils.logException(e);
        }
    }

    static void cancelFollowTasks(UserSpace space) {
        if (space.followTask != null && space.followTask.getStatus() == AsyncTask.Status.RUNNING) {
            space.followTask.cancel(true);
        }
        if (space.unfollowTask != null && space.unfollowTask.getStatus() == AsyncTask.Status.RUNNING) {
            space.unfollowTask.cancel(true);
        }
    }

    static void clearFromMiriVo(UserSpace space) {
        space.fromMiriVo = false;
    }

    static void resetWorkPage(UserSpace space) {
        space.workPage = 1;
    }

    /**
     * 动态加载更多
     */
    static void loadMoreWorks(UserSpace space) {
        // Load-more does nothing while the feed lock is held. Own works page by position and
        // others by time cursor, and neither sends a request when offline, which frees the lock.
        if (!space.worksLoadingLocked) {
            space.worksLoadingLocked = true;
            // The feed lock is set here and cleared through unlockWorksLoading once results are
            // handled, or just below when offline.
            space.worksForceLoad = true;
            if (space.isSelf) {
                if (space.selfWorksTask != null && space.selfWorksTask.getStatus() == AsyncTask.Status.RUNNING) {
                    space.selfWorksTask.cancel(true);
                }
                if (!space.isOffline()) {
                    space.selfWorksTask = new com.almefen.network.task2.GetAttentionWorksTask(space.worksHandler,
                            String.valueOf(space.loginUser.userId), String.valueOf(space.user.userId), space.workPage, false);
                    space.selfWorksTask.execute();
                }
            } else {
                if (space.worksTask != null && space.worksTask.getStatus() == AsyncTask.Status.RUNNING) {
                    space.worksTask.cancel(true);
                }
                if (!space.isOffline()) {
                    space.worksTask = new GetTimedFeedTask(space.worksHandler, String.valueOf(space.loginUser.userId),
                            String.valueOf(space.user.userId), space.worksCursor, false);
                    space.worksTask.execute();
                }
            }
            if (space.isOffline()) {
                space.worksLoadingLocked = false;
            }
        }
    }

    static void resetSongPage(UserSpace space) {
        space.songPage = 1;
    }

    /**
     * 作品加载更多
     */
    static void loadMoreSongs(UserSpace space) {
        // The song lock is taken before the request, and unlockSongLoading (or being offline)
        // releases it. Until then, further load-more calls are ignored.
        if (!space.songLoadingLocked) {
            space.songLoadingLocked = true;
            // Marks the songs as loaded whenever a load-more is attempted, even offline.
            space.songsLoaded = true;
            if (space.songTask != null && space.songTask.getStatus() == AsyncTask.Status.RUNNING) {
                space.songTask.cancel(true);
            }
            if (!space.isOffline()) {
                space.songTask = new com.almefen.network.task2.SelectWorksByUserTask(space.songsHandler,
                        String.valueOf(space.loginUser.userId), String.valueOf(space.user.userId), space.songPage, false);
                space.songTask.execute();
            } else {
                space.songLoadingLocked = false;
            }
        }
    }

    static void resetFavPage(UserSpace space) {
        space.favPage = 1;
    }

    /**
     * 收藏加载更多
     */
    static void loadMoreFavs(UserSpace space) {
        if (!space.favLoadingLocked) {
            space.favLoadingLocked = true;
            space.favForceLoad = true;
            if (space.feedTask != null && space.feedTask.getStatus() == AsyncTask.Status.RUNNING) {
                space.feedTask.cancel(true);
            }
            if (!space.isOffline()) {
                space.feedTask = new com.almefen.network.task2.SelectWorksByCollectTask(space.favHandler,
                        String.valueOf(space.loginUser.userId), String.valueOf(space.user.userId), space.favPage, 20, false);
                space.feedTask.execute();
            } else {
                space.favLoadingLocked = false;
            }
        }
    }

    /**
     * 他人的动态，第一页
     */
    static void showFeedWorks(UserSpace space, ArrayList<voice.entity.FeedWork> list) {
        if (list.isEmpty()) {
            if (space.feedAdapter != null && space.feedAdapter.getCount() > 0) {
                space.feedAdapter.clearItems();
            }
            space.setWorksEmptyVisible(true);
            voice.global.LogUtils.logError(space.logTag, "UserWork == null or isEmpty()");
        } else {
            space.setWorksEmptyVisible(false);
            space.feedAdapter = new voice.adapter.TrajectoryAdapter(space, list, space.user);
            space.feedAdapter.enableImageLoad();
            space.worksList.setAdapter(space.feedAdapter);
            space.worksCursor = voice.util.ToolUtil.parseTimeMillis(list.get(list.size() - 1).time, "yyyy-MM-dd HH:mm:ss");
            space.preloadFeedImages(list);
        }
    }

    /**
     * Appends a later page to your own feed. Nothing happens when works is null or no adapter
     * exists. The next position is recomputed from the adapter total, so 20 items plus 15 more
     * give workPage 36.
     */
    static void appendSelfWorks(UserSpace space, voice.entity.TrendList result) {
        ArrayList<voice.entity.WorkInfo> works = result.works;
        if (works != null && space.workAdapter != null) {
            space.workAdapter.enableImages();
            space.workAdapter.appendItems(works);
            space.workPage = space.workAdapter.getCount() + 1;
            if (works != null && !works.isEmpty()) {
                space.preloadSongImages(works, space.worksHandler);
            }
        }
    }

    /**
     * Starts a song request unless isTask is true and songs were already requested, and unless the
     * lock is held. For example, a page revisit with isTask true after songsRequested is set sends
     * nothing, while a refresh with isTask false does.
     */
    static void loadSongs(UserSpace space, boolean isTask, boolean isNewTask) {
        if ((!space.songsRequested || !isTask) && !space.songLoadingLocked) {
            space.songLoadingLocked = true;
            if (space.songTask != null && space.songTask.getStatus() == AsyncTask.Status.RUNNING) {
                space.songTask.cancel(true);
            }
            if (!space.isOffline()) {
                space.songFooter.setVisibility(View.GONE);
                space.songTask = new com.almefen.network.task2.SelectWorksByUserTask(space.songsHandler,
                        String.valueOf(space.loginUser.userId), String.valueOf(space.user.userId), space.songPage, isNewTask);
                space.songTask.execute();
            } else {
                // Offline shows the footer tip and frees the lock at once, since no result will
                // come to free it.
                space.songFooter.setVisibility(View.VISIBLE);
                space.songLoadingLocked = false;
            }
        }
    }

    /**
     * 通知听歌房间当前查看的用户
     */
    static void notifyRoomUser(UserSpace space) {
        if (voice.global.GlobalState.currentListenRoom != null
                && voice.global.GlobalState.currentListenRoom.topController != null
                && voice.global.GlobalState.currentListenRoom.topController != null) {
            Message message = voice.global.GlobalState.currentListenRoom.topController.uiHandler.obtainMessage();
            message.what = 20186;
            message.obj = space.user.userId;
            voice.global.GlobalState.currentListenRoom.topController.uiHandler.sendMessage(message);
        }
    }

    /**
     * Adds a later page of another user's feed. The cursor moves and images are preloaded only
     * when the page has entries, so an empty page leaves worksCursor where it was.
     */
    static void appendFeedWorks(UserSpace space, ArrayList<voice.entity.FeedWork> list) {
        if (space.feedAdapter != null) {
            space.feedAdapter.enableImageLoad();
            space.feedAdapter.addItems(list);
            if (list != null && list.size() > 0) {
                space.worksCursor = voice.util.ToolUtil.parseTimeMillis(list.get(list.size() - 1).time, "yyyy-MM-dd HH:mm:ss");
                space.preloadFeedImages(list);
            }
        }
    }

    /**
     * Same rules as loadSongs, using favRequested and the favorites lock, with a page size of 20.
     */
    static void loadFavs(UserSpace space, boolean isTask, boolean isNewTask) {
        if ((!space.favRequested || !isTask) && !space.favLoadingLocked) {
            space.favLoadingLocked = true;
            if (space.feedTask != null && space.feedTask.getStatus() == AsyncTask.Status.RUNNING) {
                space.feedTask.cancel(true);
            }
            if (!space.isOffline()) {
                space.favFooter.setVisibility(View.GONE);
                space.feedTask = new com.almefen.network.task2.SelectWorksByCollectTask(space.favHandler,
                        String.valueOf(space.loginUser.userId), String.valueOf(space.user.userId), space.favPage, 20, isNewTask);
                space.feedTask.execute();
            } else {
                space.favFooter.setVisibility(View.VISIBLE);
                space.favLoadingLocked = false;
            }
        }
    }

    /**
     * 作品，第一页
     */
    static void showSongs(UserSpace space, ArrayList<voice.entity.WorkInfo> list) {
        if (list.isEmpty()) {
            if (space.songAdapter != null && space.songAdapter.getCount() > 0) {
                space.songAdapter.clearItems();
            }
            space.setSongsEmptyVisible(true);
            voice.global.LogUtils.logError(space.logTag, "UserWork == null or isEmpty()");
        } else {
            space.setSongsEmptyVisible(false);
            space.songAdapter = new voice.adapter.RecordListAdapter(space, list, false, 4);
            space.songAdapter.enableImages();
            space.songList.setAdapter(space.songAdapter);
            space.songPage = list.size() + 1;
            space.preloadSongImages(list, space.songsHandler);
        }
    }

    /**
     * songPage is recomputed from the adapter total after appending, so it stays the 1-based
     * position of the next item.
     */
    static void appendSongs(UserSpace space, ArrayList<voice.entity.WorkInfo> list) {
        if (space.songAdapter != null) {
            space.songAdapter.enableImages();
            space.songAdapter.appendItems(list);
            space.songPage = space.songAdapter.getCount() + 1;
            if (list != null && !list.isEmpty()) {
                space.preloadSongImages(list, space.songsHandler);
            }
        }
    }

    /**
     * 收藏，第一页
     */
    static void showFavs(UserSpace space, ArrayList<voice.entity.WorkInfo> list) {
        if (list.isEmpty()) {
            if (space.favAdapter != null && space.favAdapter.getCount() > 0) {
                space.favAdapter.clearItems();
            }
            space.setFavEmptyVisible(true);
            voice.global.LogUtils.logError(space.logTag, "Fav == null or isEmpty()");
        } else {
            space.setFavEmptyVisible(false);
            space.favAdapter = new voice.adapter.RecordListAdapter(space, list, space.user);
            space.favAdapter.enableImages();
            space.favList.setAdapter(space.favAdapter);
            space.favPage = list.size() + 1;
            space.preloadSongImages(list, space.favHandler);
        }
    }

    /**
     * favPage tracks the adapter total plus one after each appended page.
     */
    static void appendFavs(UserSpace space, ArrayList<voice.entity.WorkInfo> list) {
        if (space.favAdapter != null) {
            space.favAdapter.enableImages();
            space.favAdapter.appendItems(list);
            space.favPage = space.favAdapter.getCount() + 1;
            if (list != null && !list.isEmpty()) {
                space.preloadSongImages(list, space.favHandler);
            }
        }
    }

    /**
     * Only logs a warning when the list is null. A non-null list, even an empty one, is left as
     * is.
     */
    static void checkAchievements(UserSpace space, ArrayList list) {
        if (list == null) {
            voice.global.LogUtils.logWarn(space.logTag, "achievement == null or isEmpty()");
        }
    }

    static void unlockWorksLoading(UserSpace space) {
        space.worksLoadingLocked = false;
    }

    static void unlockSongLoading(UserSpace space) {
        space.songLoadingLocked = false;
    }
}
