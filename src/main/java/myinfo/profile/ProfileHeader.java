/*
 * Sets up the profile page's top header for the locally stored current user. When online, the
 * constructor starts UserListTask and WeiboUserInfoTask with the user ID. Their replies reach
 * ProfileHeaderHandler through the handler field, which fills the follow and fan counts and picks
 * the background through showBackground. The constructor then binds the header views, fills in the
 * avatar, nickname, location, ID and level, and wires the close button. The handler runs on the
 * constructing thread, so no reply is handled before the views are bound.
 */
package myinfo.profile;

import com.mobile.ktv.chang.R;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almefen.network.task.UserListTask;
import com.almefen.network.task.WeiboUserInfoTask;

import java.util.ArrayList;

import app.image.BitmapCache;
import app.image.ImageManager;
import voice.entity.AchievementInfo;
import voice.entity.LocalUsers;
import voice.entity.PhotoEntity;
import voice.entity.UserAccounts;
import voice.util.BaoHelper;
import voice.util.NetworkState;
import voice.view.RoundedImageView;

/**
 * 头部展示
 */
public final class ProfileHeader {
    /**
     * Set only by the handler from the counts reply, so it is null until that reply arrives.
     */
    AchievementInfo userInfo;
    BitmapCache photoLoader;

    /**
     * The works list from the works reply; its first entry supplies the background cover.
     */
    ArrayList<PhotoEntity> workList;
    Handler handler = new ProfileHeaderHandler(this);

    Activity activity;
    private TextView nicknameView, locationView, idView, levelView;
    TextView fansCountView, followCountView;
    private WeiboUserInfoTask otherInfoTask;
    private ImageManager imageLoader;
    private ImageView backgroundView;

    private UserAccounts user;
    private RelativeLayout headerLayout;
    private UserListTask userInfoTask;
    private Button closeButton;
    private RoundedImageView avatarView;

    /**
     * 设置头部属性
     *
     * @param activity
     *            所在页面
     */
    public ProfileHeader(Activity activity) {
        this.activity = activity;
        // With no activity, nothing is bound, no request is started and the close button stays
        // unwired.
        if (this.activity == null) {
            return;
        }

        imageLoader = ImageManager.getInstance(this.activity);

        // 个人信息
        user = LocalUsers.getInstance().currentUser;
        // With no current user, the constructor stops here, so no request is started and no view
        // is bound or wired.
        if (user == null) {
            return;
        }

        if (!isOffline() && user != null) {
            // 我的作品
            if (userInfoTask != null && userInfoTask.getStatus() == AsyncTask.Status.RUNNING) {
                userInfoTask.cancel(true);
            }
            // The user ID string is passed as both task arguments.
            userInfoTask = new UserListTask(handler, String.valueOf(user.userId), String.valueOf(user.userId));
            userInfoTask.execute();
        }

        // 粉丝数、喜欢数
        if (!isOffline()) {
            // 取消之前的请求
            if (otherInfoTask != null && otherInfoTask.getStatus() == AsyncTask.Status.RUNNING) {
                otherInfoTask.cancel(true);
            }
            otherInfoTask = new WeiboUserInfoTask(handler, String.valueOf(user.userId), String.valueOf(user.userId));
            otherInfoTask.execute();
        }

        headerLayout = (RelativeLayout) this.activity.findViewById(R.id.myinfo_header_layout);
        if (imageLoader != null) {
            imageLoader.setBackgroundRes(headerLayout, 2130837698);
        }
        closeButton = (Button) this.activity.findViewById(R.id.btn_close);
        avatarView = (RoundedImageView) this.activity.findViewById(R.id.avatar_image);
        nicknameView = (TextView) this.activity.findViewById(R.id.nickname);
        locationView = (TextView) this.activity.findViewById(R.id.location);
        idView = (TextView) this.activity.findViewById(R.id.id);
        fansCountView = (TextView) this.activity.findViewById(R.id.fancy_num);
        levelView = (TextView) this.activity.findViewById(R.id.level_text);
        followCountView = (TextView) this.activity.findViewById(R.id.follower_num);
        backgroundView = (ImageView) this.activity.findViewById(R.id.bg_image_view);

        if (user != null) {
            // 加载头像
            BaoHelper.loadAvatar(this.activity, handler, user.headphoto, avatarView, 0);

            // 昵称
            if (TextUtils.isEmpty(user.nickname)) {
                // An empty nickname clears the text and, below, removes the gender icon as well.
                nicknameView.setText("");
            } else if (!TextUtils.isEmpty(user.nickname)) {
                nicknameView.setText(BaoHelper.parseEmoji(user.nickname, this.activity));
            }
            // The gender icon sits to the right of the nickname only when there is a nickname.
            if (!TextUtils.isEmpty(user.nickname)) {
                nicknameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, BaoHelper.getIconRes(user.gender), 0);
            } else {
                nicknameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            // 城市
            if (user.showLocationFlag == 0 && !TextUtils.isEmpty(user.locationName)
                    && !user.locationName.equals("null")) {
                // The city is shown only when showLocationFlag is 0 and the name is neither empty
                // nor the literal text null.
                locationView.setText(user.locationName);
            } else {
                locationView.setText("");
            }
            // ID
            idView.setText(new StringBuilder(String.valueOf(this.activity.getString(2131166001))).append(":").append(user.idx)
                    .toString());
            levelView.setText("Lv." + user.level);

        }
        closeButton.setOnClickListener(new ProfileHeaderCloseListener(this));
    }


    /**
     * 设置头部背景
     *
     * @param bitmap
     */
    final void showBackground(final Bitmap bitmap) {
        // A null bitmap is ignored, which leaves the current background unchanged.
        if (bitmap != null) {
            Animation anim = AnimationUtils.loadAnimation(activity, 2130968576);
            backgroundView.setImageBitmap(bitmap);
            backgroundView.setAnimation(anim);
        }
    }

    /**
     * @return true if is offline
     */
    final boolean isOffline() {
        // Network state is checked on each call rather than cached.
        return !(NetworkState.isNetworkAvailable(activity));
    }
}
