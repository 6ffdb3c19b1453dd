/*
 * Opens the publish screen as a reply to one comment. The clicked view's tag must be a
 * CommentItem. The owning UserInfoHolder's song and the comment author's nickname go to
 * SimplePublish as extras, with request code 90.
 */
package app.mirivo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mobile.ktv.chang.R;
import voice.activity.SimplePublish;
import voice.entity.CommentItem;
import voice.entity.LocalUsers;
import voice.util.EventTracker;
import voice.util.NetworkState;
import voice.util.ToastUtil;

final class CommentClickListener implements View.OnClickListener {
    final UserInfoHolder owner;

    CommentClickListener(UserInfoHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (owner.activity != null) {
            // Checks run in order: login first, then network, and each failure shows its own
            // toast. A missing tag, or a tag without a user, does nothing at all.
            if (LocalUsers.isLoggedIn()) {
                if (NetworkState.isNetworkAvailable(owner.activity)) {
                    // A tag of any other type throws ClassCastException here.
                    CommentItem comment = (CommentItem) v.getTag();
                    if (comment != null && comment.user != null) {
                        Bundle b = new Bundle();
                        b.putSerializable("work", owner.song);
                        b.putString("nickname", comment.user.nickname);
                        Intent intent = new Intent(owner.activity, SimplePublish.class);
                        intent.putExtras(b);
                        owner.activity.startActivityForResult(intent, 90);
                        EventTracker.trackPlayerEvent(owner.activity, 8);
                        return;
                    }
                    return;
                }
                ToastUtil.showToastRes(owner.activity, R.string.network_isabnormal);
                return;
            }
            ToastUtil.showToastRes(owner.activity, R.string.senderrnotlogin);
        }
    }
}
