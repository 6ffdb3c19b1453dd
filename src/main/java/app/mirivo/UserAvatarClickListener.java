/*
 * Singer avatar tap: after the login, own-profile, forced-show or non-VIP anchor, and network
 * checks, it opens UserSpace for the singer's user with isFromMiriVo set, finishes the player
 * activity and logs event 12.
 */
package app.mirivo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import voice.activity.UserSpace;
import voice.entity.LocalUsers;
import voice.util.DialogFactory;
import voice.util.EventTracker;
import voice.util.NetworkState;
import voice.util.ToastUtil;

/**
 * 歌手头像点击事件
 */
final class UserAvatarClickListener implements View.OnClickListener {
    final SingerInfoPanel owner;

    UserAvatarClickListener(SingerInfoPanel owner0) {
        owner = owner0;
    }

    @Override
    public void onClick(View paramView) {
        // 未登录
        if (!LocalUsers.isLoggedIn()) {
            owner.activity.getString(2131165668);
            DialogFactory.showLoginRequiredDialog(owner.activity, 0);
        } else if (owner.isSelf) {
            return;
            // 隐藏歌手信息
        } else if (owner.forceShow || owner.isAnchor && !owner.hasVip) {
            // Reached when forceShow is set or the singer is an anchor without VIP, since && binds
            // before ||; e.g. isAnchor true, hasVip true and forceShow false skips this toast.
            ToastUtil.showToastRes(owner.activity, 2131165414);
            // 网络不可用
        } else if (!NetworkState.isNetworkAvailable(owner.activity)) {
            ToastUtil.showToastRes(owner.activity, 2131165793);
            // 用户信息为空
        } else if (owner.singerInfo == null || owner.singerInfo.user == null
                || owner.singerInfo.user.userId <= 0) {
            // A user id of zero or below counts as missing, so no page opens.
            return;
        } else {
            // 传递用户信息
            Bundle bundle = new Bundle();
            bundle.putSerializable("user", owner.singerInfo.user);
            bundle.putBoolean("isFromMiriVo", true);
            // 到用户主页
            Intent intent = new Intent(owner.activity, UserSpace.class);
            intent.putExtras(bundle);
            owner.activity.startActivity(intent);
            // finish runs right after startActivity, so the player closes behind the new screen.
            owner.activity.finish();
            // 事件跟踪
            EventTracker.trackPlayerEvent(owner.activity, 12);
        }
    }
}
