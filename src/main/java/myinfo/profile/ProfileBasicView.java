/*
 * Fills the basic profile block of the hosting activity from the locally stored current user:
 * nickname, ID, gender icon, level, experience bar and avatar. The constructor binds the views,
 * draws the fields, wires avatar taps and, when online, starts UploadHeadTask with the user ID.
 * Replies to that task reach ProfileBasicHandler through the handler field. The photo picker and
 * lastClickTime are shared with AvatarClickListener. The host must forward activity results
 * through onActivityResult so that the picker receives them.
 */
package myinfo.profile;

import com.mobile.ktv.chang.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bramerel.PickImageManager;
import com.almefen.network.task.UploadHeadTask;

import voice.entity.LocalUsers;
import voice.entity.UserAccounts;
import voice.global.LogUtils;
import voice.util.BaoHelper;
import voice.util.NetworkState;
import voice.view.RoundedImageView;
import app.image.ImageManager;

/**
 * 个人资料展示
 *
 */
public final class ProfileBasicView {
    String logTag = "MyInfoBasicShow";

    /**
     * Created on the thread running the constructor, so replies are handled there only after the
     * constructor has returned.
     */
    Handler handler = new ProfileBasicHandler(this);

    TextView idView, levelView, expView, levelUpView, nicknameView;
    RoundedImageView avatarView;
    ImageView genderView, genderBackground;
    ProgressBar expProgress;

    Activity activity;
    UserAccounts user;
    String userIdText;

    long lastClickTime;

    public PickImageManager photoPicker;

    public ProfileBasicView(Activity activity) {
        this.activity = activity;

        nicknameView = (TextView) this.activity.findViewById(R.id.myinfo_nickname);
        idView = (TextView) this.activity.findViewById(R.id.myinfo_id);
        levelView = (TextView) this.activity.findViewById(R.id.myinfo_level);
        expView = (TextView) this.activity.findViewById(R.id.myinfo_exp);
        levelUpView = (TextView) this.activity.findViewById(R.id.myinfo_leveup);

        genderBackground = (ImageView) this.activity.findViewById(R.id.myinfo_percent_background);
        ImageManager.getInstance(this.activity).setBackgroundRes(genderBackground, 2130837663);
        avatarView = (RoundedImageView) this.activity.findViewById(R.id.myinfo_avatar);
        expProgress = (ProgressBar) this.activity.findViewById(R.id.myinfo_level_percent);
        genderView = (ImageView) this.activity.findViewById(R.id.myinfo_gender);

        // 个人属性
        user = LocalUsers.getInstance().currentUser;
        // The fields are filled only for a user with a positive userId; otherwise the views keep
        // their layout defaults.
        if (user != null && user.userId > 0) {
            // 基本属性(ID、名字、性别)
            if (!TextUtils.isEmpty(user.nickname)) {
                nicknameView.setText(BaoHelper.parseEmoji(user.nickname, activity));
            }

            idView.setText("ID：" + user.idx);
            // Gender 0 selects one icon and every other value selects the other.
            genderView.setBackgroundResource(user.gender == 0 ? 2130838674 : 2130838673);

            // 经验值和升级信息
            refreshLevelInfo();
        }

        avatarView.setOnClickListener(new AvatarClickListener(this));

        if (user != null && user.userId > 0) {
            // 加载头像
            BaoHelper.loadAvatar(this.activity, handler, user.headphoto, avatarView, 0);

            if (NetworkState.isNetworkAvailable(this.activity)) {
                userIdText = String.valueOf(user.userId);
                // The user ID string is passed as both task arguments.
                new UploadHeadTask(handler, userIdText, userIdText).execute();
            }
        }
    }

    final void refreshLevelInfo() {
        LogUtils.logVerbose(logTag, "setExp");
        if (user == null) {
            return;
        }
        // The bar below gets levelratio scaled to a whole percent, truncated to int; for example,
        // 0.456 gives 45.
        levelView.setText("LV" + user.level);
        // 等级百分比
        expProgress.setProgress((int) (user.levelratio * 100.0));
        expView.setText("经验" + user.self_exp);
        // Example: level 3, nextlevel_exp 1200 and self_exp 950 show LV4 with 250 still needed; at
        // maxlevel the line is hidden instead.
        if (user.level < user.maxlevel) {
            levelUpView.setText("升级到LV" + (user.level + 1) + "还需要" + (user.nextlevel_exp - user.self_exp) + "经验");
        } else {
            levelUpView.setVisibility(View.GONE);
        }
    }

    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker exists only after the first avatar tap, so results that arrive before then
        // are not forwarded.
        if (photoPicker != null) {
            photoPicker.onPickResult(requestCode, resultCode, data);
        }

        // Result code 100 reloads the avatar from the current user as it is stored now.
        if (resultCode == 100) {
            user = LocalUsers.getInstance().currentUser;
            BaoHelper.loadAvatar(activity, handler, user.headphoto, avatarView, 0);
        }
    }
}
