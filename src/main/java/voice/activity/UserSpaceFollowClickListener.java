/*
 * Follow button for UserSpace: it starts a follow or unfollow request depending on isFollowing,
 * and clears userInfoLoaded as a lock that UserSpaceHandler releases on any reply, so a second
 * click waits.
 */
package voice.activity;

import android.view.View;

import com.almefen.network.task.FollowUserTask;
import com.almefen.network.task.FollowUserTask2;

import voice.entity.LocalUsers;
import voice.global.LogUtils;
import voice.util.ToastUtil;

final class UserSpaceFollowClickListener implements View.OnClickListener {
	final UserSpace owner;
	@Override
	public void onClick(View v) {
		LogUtils.logVerbose(owner.logTag, "isFollowing =="+owner.isFollowing);
        // Does nothing until user info has loaded or on the user's own space; a visitor not logged
        // in is sent to startHelper instead.
        if (owner.userInfoLoaded && !owner.isSelf) {
            if (!LocalUsers.isLoggedIn()) {
                UserSpace.startHelper(owner);
            } else {
                // 点击按钮禁止,刷新时可点击
                owner.userInfoLoaded=false;
                if (owner.isFollowing) {
                	// Earlier follow tasks are cancelled before a new one is created.
                	UserSpace.cancelFollowTasks(owner);
                    // 取消关注
                    if (!owner.isOffline()) {
                    	owner.unfollowTask = new FollowUserTask(owner.userHandler, String.valueOf(owner.loginUser.userId),String.valueOf(owner.user.userId));
                    	owner.unfollowTask.execute();
                    } else {
                        // When offline the lock is released again so the button can be pressed
                        // once more, and a toast reports the failure.
                        owner.userInfoLoaded=true;
                        ToastUtil.showToastText(owner,"网络不好,操作失败！");
                    }
                } else {
                	UserSpace.cancelFollowTasks(owner);
                	// 关注
                    if (!owner.isOffline()){
                    	owner.followTask =new FollowUserTask2(owner.userHandler, String.valueOf(owner.loginUser.userId),String.valueOf(owner.user.userId));
                    	owner.followTask.execute();
                    } else {
                        owner.userInfoLoaded=true;
                        ToastUtil.showToastText(owner,"网络不好,操作失败！");
                    }
                }
            }
        }
		
	}
	UserSpaceFollowClickListener(UserSpace owner) {
		this.owner = owner;
	}

}
