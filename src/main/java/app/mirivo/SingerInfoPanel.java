/*
 * Shows the singer of the current work on the playback screen and keeps its counters current. The
 * constructor finds the views, sizes the cover, builds the 500 ms animations and wires the click
 * handlers. bindSinger then fills the labels from a WorkInfo and starts lookups, whose replies
 * SingerInfoHandler writes back into this object's fields and labels. addGift, addFlowers and
 * addWorks adjust the counts left by bindSinger and those replies, and preload stores a work
 * without touching any view.
 */
package app.mirivo;

import com.mobile.ktv.chang.R;

import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.image.ImageManager;
import com.almefen.network.task.FollowUserTask2;
import com.almefen.network.task.GetWeiboUserInfoTask;
import com.almefen.network.task.UserBaseInfoTask;
import com.almefen.network.task.WeiboUserInfoTask;
import voice.activity.MiriVoActivity;
import voice.activity.Start;
import voice.entity.AchievementInfo;
import voice.entity.LocalUsers;
import voice.entity.UserAccounts;
import voice.entity.UserInfo;
import voice.entity.WeiboUserInfo;
import voice.entity.WorkInfo;
import voice.global.AppStatus;
import voice.global.GlobalState;
import voice.util.BaoHelper;
import voice.util.SystemInfo;
import voice.view.RoundedImageView;

public final class SingerInfoPanel {
    // id of the user to add to the followed list once a follow request succeeds
    static long followTargetId = 0L;
    private UserBaseInfoTask idTask;
    MiriVoActivity activity;
    /**
     * The logged-in user read in the constructor; it supplies the requester id, the self check and
     * the photo shown for anchor works.
     */
    private UserAccounts account;
    private ImageManager imageManager;
    private int works;
    private TextView levelText;
    public UserInfo singer;
    TextView worksText;
    private View coverView;
    private WeiboUserInfoTask infoTask;
    private GetWeiboUserInfoTask fansTask;
    private TextView nicknameText;
    private RoundedImageView avatar;
    private TextView rankText;
    private TextView giftsText;
    long lastUpdate;
    /**
     * userId of the singer whose avatar was last loaded; 0 until the first load.
     */
    private long lastSingerId;
    private TextView worksNumText;
    private TextView shareText;
    private View rootView;
    private String logTag;
    public View panelView;
    RelativeLayout container;
    TextView actionText;
    /**
     * fans and flowers are cached counts that SingerInfoHandler fills and later changes add to.
     */
    int fans;
    int flowers;
    TextView flowersText;
    private int giftCount;
    boolean isFollowed;
    private Animation slideUp;
    private Animation slideDown;
    TextView fansText;
    TextView idText;
    private boolean loaded;
    boolean visible;
    Handler handler;
    boolean forceShow;
    boolean hasVip;
    boolean isAnchor;
    boolean isSelf;
    boolean showAction;
    View extraView;
    WorkInfo singerInfo;
    AchievementInfo singerStats;
    WeiboUserInfo fansStats;
    FollowUserTask2 detailTask;
    /**
     * Count shown in flowerNumText; bindSinger seeds it from singerInfo.flowers and addGift raises
     * it.
     */
    private int gifts;
    private ImageView genderIcon;
    public SingerInfoPanel(MiriVoActivity activity, View rootView) {
        super();
        this.logTag = "MiriVoSingerInfoManager";
        this.fansTask = null;
        this.isFollowed = false;
        this.forceShow = false;
        this.hasVip = false;
        this.isAnchor = false;
        this.isSelf = false;
        this.showAction = false;
        this.lastSingerId = 0L;
        this.loaded = false;
        this.visible = true;
        // The handler is created before the null checks. A null activity or rootView then returns
        // with every view field null, so the view-touching methods need a panel built with both.
        this.handler = new SingerInfoHandler(this);
        this.activity = activity;
        this.rootView = rootView;
        if (activity == null) {
            return;
        }
        if (this.rootView == null) {
            return;
        }
        else {
            this.account = LocalUsers.getInstance().currentUser;
            this.imageManager = ImageManager.getInstance(activity);
            RelativeLayout backgroundView = (RelativeLayout) this.rootView
                    .findViewById(R.id.info_background);
            this.coverView = this.rootView.findViewById(R.id.cover);
            this.panelView = this.rootView.findViewById(R.id.singer_info);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            displayMetrics = this.rootView.getResources().getDisplayMetrics();
            ViewGroup.LayoutParams layoutParams = this.coverView
                    .getLayoutParams();
            // The cover spans the screen width and half its height; for example, 1080 by 1920
            // pixels gives 1080 by 960.
            layoutParams.width = displayMetrics.widthPixels;
            layoutParams.height = (displayMetrics.heightPixels / 2);
            this.coverView.setLayoutParams(layoutParams);
            this.nicknameText = (TextView) this.rootView.findViewById(R.id.singer_nickname);
            this.idText = (TextView) this.rootView.findViewById(R.id.singer_id);
            this.levelText = (TextView) this.rootView.findViewById(R.id.singer_level);
            this.fansText = (TextView) this.rootView.findViewById(R.id.singer_fans);
            this.worksText = (TextView) this.rootView.findViewById(R.id.singer_songs);
            this.flowersText = (TextView) this.rootView.findViewById(R.id.singer_flowers);
            this.genderIcon = (ImageView) this.rootView.findViewById(R.id.singer_gender);
            this.avatar = (RoundedImageView) this.rootView.findViewById(R.id.singer_head);
            this.rankText = (TextView) this.rootView.findViewById(R.id.singer_ranks_num);
            this.worksNumText = (TextView) this.rootView.findViewById(R.id.singer_works_num);
            this.actionText = (TextView) this.rootView.findViewById(R.id.singer_gifts);
            this.giftsText = (TextView) this.rootView.findViewById(R.id.other_zans_num);
            this.flowerNumText = (TextView) this.rootView.findViewById(R.id.other_messages_num);
            this.shareText = (TextView) this.rootView.findViewById(R.id.other_shares_num);
            this.container = (RelativeLayout) this.rootView.findViewById(R.id.song_attr_container);
            // The ID line stays hidden until bindSinger or a lookup reply supplies an id.
            this.idText.setVisibility(View.GONE);
            if (this.activity != null && this.activity.imageLoader != null) {
                this.activity.imageLoader.setBackgroundResOrDefault(
                        backgroundView, 2130837636);
            }
            // topHeight is the slide distance used by every translate animation below.
            int topHeight = (int) this.activity.getResources().getDimension(
                    2131099733);
            // fadeIn and fadeOut are played on panelView and extraView by the show and hide
            // listeners while the slide runs.
            this.fadeIn = new AlphaAnimation(0f, 1f);
            this.fadeIn.setDuration(500L);
            this.fadeIn.setFillAfter(false);
            this.fadeOut = new AlphaAnimation(1f, 0f);
            this.fadeOut.setDuration(500L);
            this.fadeOut.setFillAfter(false);
            this.slideUp = new TranslateAnimation(0f, 0f, (float) topHeight, 0f);
            this.slideUp.setDuration(500L);
            this.slideUp.setFillAfter(false);
            this.slideDown = new TranslateAnimation(0f, 0f, 0f, (float) topHeight);
            this.slideDown.setDuration(500L);
            this.slideDown.setFillAfter(false);
            // showAnim and hideAnim slide by topHeight like slideUp and slideDown, but they carry
            // the listeners that change the panel's visibility.
            this.showAnim = new TranslateAnimation(0f, 0f, (float) topHeight, 0f);
            this.showAnim.setDuration(500L);
            this.showAnim.setFillAfter(false);
            this.showAnim
                    .setAnimationListener(new SingerPanelShowListener(this));
            this.hideAnim = new TranslateAnimation(0f, 0f, 0f, (float) topHeight);
            this.hideAnim.setDuration(500L);
            this.hideAnim
                    .setAnimationListener(new SingerPanelHideListener(this));
            this.avatar.setOnClickListener(new UserAvatarClickListener(this));
            this.actionText.setOnClickListener(new WorkPhotosClickListener(
                    this));
            this.coverView.setOnClickListener(new PanelToggleListener(this));
            // genderIcon is also the image that updateFollowIcon switches between followed and not
            // followed.
            this.genderIcon
                    .setOnClickListener(new SongRequestClickListener(this));
            return;
        }
    }

    /**
     * Example: gifts 5 becomes 6, and flowerNumText shows 6.
     */
    public final void addGift() {
        ++this.gifts;
        this.flowerNumText.setText(new StringBuilder(String.valueOf(this.gifts)).toString());
    }

    /**
     * Example: flowers 4 plus 2 shows "鲜花:6", while a sum below 0 shows "鲜花:--"; the sum is kept
     * either way.
     */
    public final void addFlowers(int value) {
        this.flowers += value;
        if (this.flowers >= 0) {
            this.flowersText.setText("鲜花:" + this.flowers);
        }
        else {
            this.flowersText.setText("鲜花:--");
        }

        // The gifts label is rewritten from singerInfo.gifts, which this method leaves as is. It
        // shows "--" when singerInfo is null or gifts plus value is below 0.
        if(this.singerInfo!=null && this.singerInfo.gifts + value>=0)
            this.giftsText.setText(new StringBuilder(String.valueOf(this.singerInfo.gifts)).toString());
        else
            this.giftsText.setText("--");

    }

    /**
     * extraView, if set, is faded and shown or hidden together with the panel by the show and hide
     * listeners.
     */
    public final void setExtraView(View view) {
        this.extraView = view;
    }

    public final void bindSinger(WorkInfo info) {
        // singerInfo is replaced first, so a null info also clears it before returning.
        this.singerInfo =  info;
        if(info == null)
            return;
        // In view mode 1, nothing beyond singerInfo is bound.
        if(AppStatus.viewMode == 1)
            return;
        this.hasVip = this.singerInfo.hasVip;
        this.isAnchor = this.singerInfo.isAnchor;
        this.singer = this.singerInfo.userInfo;
        // A logged-out viewer of an anchor work without VIP stops here. hasVip, isAnchor and
        // singer are already updated, but no label has changed.
        if(!LocalUsers.isLoggedIn()&&!this.hasVip&&this.isAnchor)
            return;

        if (this.isAnchor) {
            // Anchor works show the logged-in account's photo instead of the singer's.
            this.singer.headphoto = this.account.headphoto;
        }

        // The show animation starts only when the panel is hidden. It runs on the lyrics word
        // view, and its listener makes this panel visible and fades it in.
        if(this.panelView.getVisibility()!=View.VISIBLE)
        {
            if (this.activity != null && this.activity.panel != null && this.activity.panel.lyrics != null) {
                this.activity.panel.lyrics.wordView.clearAnimation();
                this.activity.panel.lyrics.wordView.startAnimation(this.showAnim);
            }
        }

        if (this.singer != null && this.singer.userId == this.account.userId) {
            this.isSelf = true;
        }
        else {
            this.isSelf = false;
        }

        if (this.activity != null && !this.activity.isBlocked() && this.singer != null) {
            // Lookups still running from a previous bind are cancelled before new ones start.
            if(infoTask!= null && infoTask.getStatus()== AsyncTask.Status.RUNNING)
                infoTask.cancel(true);
            if(fansTask!= null && fansTask.getStatus()== AsyncTask.Status.RUNNING)
                fansTask.cancel(true);
            if(this.idTask!= null && idTask.getStatus()== AsyncTask.Status.RUNNING)
                idTask.cancel(true);
            // When another request holds the shared flag, no lookups start, and the fan, works,
            // flowers and ID labels keep what they last showed.
            if (!MiriVoActivity.requestInFlight) {
                MiriVoActivity.requestInFlight = true;
                this.infoTask = new WeiboUserInfoTask(this.handler,String.valueOf(this.getUserId()),String.valueOf(this.singer.userId));
                this.infoTask.execute();
                this.fansTask = new GetWeiboUserInfoTask(this.handler,String.valueOf(this.getUserId()),String.valueOf(this.singer.userId));
                this.fansTask.execute();
                // Your own id is known from the account, so no lookup is needed.
                if (this.isSelf) {
                    idText.setVisibility(View.VISIBLE);
                    idText.setText("ID:" + account.idx);
                }
                else {
                    // An idx of 0 or less counts as unknown and is fetched; a known one is shown
                    // at once.
                    if(((UserInfo)this.singer).idx<=0)
                    {
                        this.idTask = new UserBaseInfoTask(this.handler,this.getUserId(),this.singer.userId);
                        this.idTask.execute();
                    }else
                    {
                        idText.setVisibility(View.VISIBLE);
                        idText.setText("ID:" + ((UserInfo)this.singer).idx);
                    }
                }
            }
        }

        // The guards above allow a null singer, and then nothing more is shown.
        if (this.singer == null) {
            return;
        }
        this.nicknameText.setText(BaoHelper.parseEmoji(singer.nickname, activity));
        this.nicknameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, BaoHelper.getIconRes(this.singer.gender), 0);
        String level = "";
        // Example: level 3 with title "x" gives "LV3 x", level 0 with the same title gives "LV x",
        // and level 0 with no title gives "LV".
        if(this.singer.level>0)
            level= String.valueOf(this.singerInfo.userInfo.level);
        if(!TextUtils.isEmpty(singer.title)) {
            level += " " + this.singer.title;
        }

        this.levelText.setText("LV"+level);
        // gifts starts from singerInfo.flowers, the same number flowerNumText shows below, so
        // addGift counts up from it.
        this.gifts = this.singerInfo.flowers;
        this.rankText.setText(new StringBuilder(String.valueOf(this.singerInfo.giftCount)).toString());
        this.worksNumText.setText(new StringBuilder(String.valueOf(this.singerInfo.works)).toString());
        this.giftsText.setText(new StringBuilder(String.valueOf(this.singerInfo.gifts)).toString());
        this.flowerNumText.setText(new StringBuilder(String.valueOf(this.singerInfo.flowers)).toString());
        this.shareText.setText(new StringBuilder(String.valueOf(this.singerInfo.shares)).toString());
        this.giftCount = this.singerInfo.giftCount;
        // The avatar reloads only when the singer changes, so rebinding the same singer keeps the
        // current image.
        if(this.singer!=null&&this.singer.userId!= lastSingerId)
        {
            lastSingerId=this.singer.userId;
            BaoHelper.loadAvatar(this.activity,this.handler,this.singer.headphoto,this.avatar,1);
        }
        this.works = this.singerInfo.works;
        // Followed state is recomputed from GlobalState.popupFunsIds, to which SingerInfoHandler
        // adds users after a follow succeeds.
        this.isFollowed=false;
        for(int i=0;i<GlobalState.popupFunsIds.size();i++)
        {
            if(GlobalState.popupFunsIds.get(i)==this.singer.userId)
            {
                this.isFollowed=true;
                break;
            }
        }
        this.updateFollowIcon(this.isFollowed);

        // Only your own works show actionText: an anchor work only when it has VIP, and any other
        // own work in every case, whatever forceShow holds. showAction records the result.
        if(this.isSelf&&this.singerInfo!=null)
        {
            if(this.singerInfo.isAnchor)
            {
                if(this.singerInfo.hasVip)
                {
                    actionText.setVisibility(View.VISIBLE);
                    showAction =true;
                }
                else
                {
                    actionText.setVisibility(View.GONE);
                    showAction =false;
                }
            }else
            {
                if(forceShow)
                {
                    actionText.setVisibility(View.VISIBLE);
                    showAction =true;
                }
                else
                {
                    actionText.setVisibility(View.VISIBLE);
                    showAction =true;
                }
            }
        }else {
            actionText.setVisibility(View.GONE);
            showAction =false;
        }
    }

    public final void setForceShow(boolean force) {
        this.forceShow = force;
    }

    /**
     * Returns 0 when no account was captured, and requests then go out with user id 0.
     */
    public final long getUserId() {
        long userId=0;
        if(this.account!=null)
            userId= this.account.userId;
        return userId;
    }

    /**
     * Example: works 10 with offset -1 shows 9; a total below 0 shows "--" but is still kept.
     */
    public final void addWorks(int offset) {
        works=works +offset;
        if(works >=0)
            worksNumText.setText(new StringBuilder(String.valueOf(works)).toString());
        else
            worksNumText.setText("--");

    }

    /**
     * Stores the work for a later bind only when the view mode, available memory (at least 30720
     * in SystemInfo's units) and app stage allow it. Unlike bindSinger, it touches no view and
     * starts no request.
     */
    public final void preload(WorkInfo info) {
        if (info == null) {
            return;
        }
        if (AppStatus.viewMode == 1) {
            return;
        }
        if (SystemInfo.getAvailableMemory(activity)<30720)
            return;
        if (Start.stage < 2) {
            return;
        }
        this.singerInfo = info;
        this.singer = info.userInfo;

        // The anchor flag is taken from info itself.
        if (info.isAnchor) {
            // An anchor work without user info gets an empty UserInfo so the account photo can be
            // set on it.
            if (this.singer == null) {
                this.singer = new UserInfo();
            }

            this.singer.headphoto = this.account.headphoto;
        }

    }

    void updateFollowIcon(boolean followed) {
        // imageManager is set only when the constructor got both activity and rootView, so a panel
        // without views skips the update.
        if(this.imageManager==null)
            return;
        if (followed) {
            this.genderIcon.setImageResource(2130838437);
        }
        else {
            this.genderIcon.setImageResource(2130838449);
        }
    }

    private TextView flowerNumText;
    Animation fadeIn;
    Animation fadeOut;
    /**
     * Set up in the constructor; their listeners change the panel's visibility when they start and
     * end.
     */
    Animation showAnim;
    Animation hideAnim;
}
