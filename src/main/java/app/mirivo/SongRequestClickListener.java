/*
 * Follow button on the singer panel. Checks run in a fixed order: login, forced-show or an anchor
 * without VIP, a locked player panel, the user's own profile, an already followed singer, network,
 * a request in flight, then missing singer data; each ends with a dialog, a toast or nothing.
 * Otherwise it starts a FollowUserTask2 from the current user to the singer's user, passing the
 * panel's handler.
 */
package app.mirivo;

import android.os.AsyncTask;
import android.view.View;

import com.almefen.network.task.FollowUserTask2;

import voice.activity.MiriVoActivity;
import voice.entity.LocalUsers;
import voice.util.DialogFactory;
import voice.util.NetworkState;
import voice.util.ToastUtil;

final class SongRequestClickListener implements View.OnClickListener {
    final SingerInfoPanel owner;

    SongRequestClickListener(SingerInfoPanel owner0) {
        owner = owner0;
    }

    @Override
    public void onClick(View v) {
        // 未登录
        if (!LocalUsers.isLoggedIn()) {
            owner.activity.getString(2131165668);
            DialogFactory.showLoginRequiredDialog(owner.activity, 0);
            return;
        } else if (owner.forceShow || owner.isAnchor && !owner.hasVip) {
            ToastUtil.showToastRes(owner.activity, 2131165414);
            return;
        } else if (owner.activity.panel != null && owner.activity.panel.locked) {
            ToastUtil.showToastRes(owner.activity, 2131165411);
            return;
        } else if (owner.isSelf) {
            ToastUtil.showToastRes(owner.activity, 2131165411);
            return;
        } else if (owner.isFollowed) {
            // An already followed singer only shows a toast. No new request is sent.
            ToastUtil.showToastRes(owner.activity, 2131165772);
            // 网络不可用
        } else if (!NetworkState.isNetworkAvailable(owner.activity)) {
            ToastUtil.showToastRes(owner.activity, 2131165793);
        } else if (MiriVoActivity.requesting) {
            return;
        } else {
            if (owner.singerInfo == null || owner.singerInfo.user == null) {
                ToastUtil.showToastRes(owner.activity, 2131166213);
            } else {
                // 两秒内不重复请求
                long interval = System.currentTimeMillis() - owner.lastUpdate;
                // Example: lastUpdate 5000 ms and a tap at 6800 ms gives 1800, within two seconds,
                // so nothing is sent.
                if (interval <= 2 * 1000L) {
                    return;
                }
                owner.lastUpdate = System.currentTimeMillis();
                // requesting is a static flag; this listener does not clear it, and while it stays
                // true every later tap returns early.
                MiriVoActivity.requesting = true;
                // 取消当前的任务
                if (owner.detailTask != null
                        && owner.detailTask.getStatus() == AsyncTask.Status.RUNNING) {
                    owner.detailTask.cancel(true);
                }
                SingerInfoPanel.followTargetId = owner.singerInfo.user.userId;
                owner.detailTask = new FollowUserTask2(owner.handler, String
                        .valueOf(owner.getUserId()),
                        String.valueOf(owner.singerInfo.user.userId));
                owner.detailTask.execute();
            }
        }

    }

}
