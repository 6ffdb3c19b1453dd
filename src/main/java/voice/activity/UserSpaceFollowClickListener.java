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
		LogUtils.logVerbose(owner.tag, "isFollowing =="+owner.isFollowing);
        // Ignored until the user data has loaded, and on your own space; this also blocks repeat
        // taps while a request is running.
        if (owner.userInfoLoaded && !owner.isSelf) {
            if (!LocalUsers.isLoggedIn()) {
                owner.popupLoginDialog();
            } else {
                // 点击按钮禁止,刷新时可点击
                owner.userInfoLoaded=false;
                if (owner.isFollowing) {
                	owner.showFollowLoading();
                    // 取消关注
                    if (!owner.isOffline()) {
                    	// When already following, FollowUserTask removes the follow;
                    	// FollowUserTask2 adds it.
                    	owner.listenTaskTwo = new FollowUserTask(owner.userHandler, String.valueOf(owner.loginUser.userId),String.valueOf(owner.user.userId));
                    	owner.listenTaskTwo.execute();
                    } else {
                        ToastUtil.showToastText(owner,"网络不好,操作失败！");
                    }
                } else {
                	owner.showFollowLoading();
                	// 关注
                    if (!owner.isOffline()){
                    	owner.listenTaskOne =new FollowUserTask2(owner.userHandler, String.valueOf(owner.loginUser.userId),String.valueOf(owner.user.userId));
                    	owner.listenTaskOne.execute();
                    } else {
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
