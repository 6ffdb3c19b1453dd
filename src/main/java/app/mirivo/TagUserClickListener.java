/*
 * Opens the user space of the user in a tapped comment. The comment item comes from the clicked
 * view's tag; a logged-out user or no network gets a toast, and a missing item, missing user or
 * the current user's own entry is ignored. Otherwise it starts UserSpace with the user and
 * isFromMiriVo set, finishes the activity and logs event 8.
 */
package app.mirivo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import voice.activity.UserSpace;
import voice.entity.CommentItem;
import voice.entity.LocalUsers;
import voice.util.EventTracker;
import voice.util.NetworkState;
import voice.util.ToastUtil;

/**
 * 用户标签点击事件
 */
final class TagUserClickListener implements View.OnClickListener {
    final UserInfoHolder owner;

    TagUserClickListener(UserInfoHolder owner0) {
        owner = owner0;
    }

    @Override
    public void onClick(View v) {
        if (owner.activity == null) {
            return;
        }

        if (!LocalUsers.isLoggedIn()) {
            ToastUtil.showToastRes(owner.activity, 2131165241);
            return;
        } else if (!NetworkState.isNetworkAvailable(owner.activity)) {
            ToastUtil.showToastRes(owner.activity, 2131165793);
            return;
        }

        CommentItem uc = (CommentItem) v.getTag();
        if (uc == null || uc.user == null
                || uc.user.userId == owner.currentUser.userId) {
            return;
        } else {
            // 传递用户信息
            Bundle bundle = new Bundle();
            bundle.putSerializable("user", uc.user);
            bundle.putBoolean("isFromMiriVo", true);
            // 前往用户信息界面
            Intent intent = new Intent(owner.activity, UserSpace.class);
            intent.putExtras(bundle);
            owner.activity.startActivity(intent);
            owner.activity.finish();
            // 事件跟踪
            EventTracker.trackPlayerEvent(owner.activity, 8);
            return;
        }
    }

}
