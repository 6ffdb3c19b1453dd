/*
 * Applies server replies to the UserSpace screen by message code: profile and achievement stats,
 * relation state, banner list and location details, with follow and unfollow replies also updating
 * the shared popup follow list in GlobalState.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import voice.entity.AchievementInfo;
import voice.entity.UserInfo;
import voice.entity.WeiboUserInfo;
import voice.global.GlobalState;
import voice.global.LogUtils;
import voice.util.ToastUtil;

final class UserSpaceHandler extends Handler {
	final UserSpace owner;

	UserSpaceHandler(UserSpace owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			int nCommand = msg.what;
			LogUtils.logVerbose(owner.logTag, "nCommand-->" + nCommand);
			// Set for every message, this releases the lock UserSpaceFollowClickListener takes
			// before a request, so the button works again after any reply, error codes included.
			owner.userInfoLoaded = true;
			switch (nCommand) {
			case 20005:
				UserSpace.showSpaceStats(owner, (WeiboUserInfo)msg.obj);
				break;
			case 20007:
				UserSpace.setRelation(owner, (Integer)msg.obj);
				break;
				case 20035:
					UserSpace.showUserStats(owner, (AchievementInfo)msg.obj);
					owner.userStats = (AchievementInfo)msg.obj;
					break;
			case 20036:
				break;
				case 20042:
					 LogUtils.logVerbose(owner.logTag, "关注操作返回结果");
	                    // After a follow reply the relation becomes 2, the user id joins
	                    // GlobalState.popupFunsIds and popupSyncPending is raised before
	                    // notifyRoomUser.
	                    UserSpace.setRelation(owner, 2);
	                    GlobalState.popupSyncPending=true;
	                    GlobalState.popupFunsIds.add(owner.user.userId);
	                    UserSpace.notifyRoomUser(owner);
	                    break;
	                case 20044:
	                    LogUtils.logVerbose(owner.logTag, "取消关注操作返回结果");
	                    // After an unfollow reply the relation becomes 1 and entries equal to this
	                    // user's id are dropped from popupFunsIds.
	                    UserSpace.setRelation(owner, 1);
	                    GlobalState.popupSyncPending=true;
	                    for(int i=0;i<GlobalState.popupFunsIds.size();i++){
	                        if(GlobalState.popupFunsIds.get(i)==owner.user.userId){
	                        	GlobalState.popupFunsIds.remove(i);
	                        }
	                    }
	                    UserSpace.notifyRoomUser(owner);
	                    break;
				case 20100:
					UserSpace.setBannerList(owner, (ArrayList) msg.obj);
					break;
				case 20181:
					// A null result leaves the user unchanged; otherwise only idx,
					// showLocationFlag and locationName are copied onto owner.user before
					// bindUserInfo is called.
					if(msg.obj!=null){
						UserInfo user=(UserInfo) msg.obj;
						((UserInfo)owner.user).idx=user.idx;
						((UserInfo)owner.user).showLocationFlag=user.showLocationFlag;
						((UserInfo)owner.user).locationName=user.locationName;
						owner.bindUserInfo();}
					break;
			default:
					ToastUtil.showErrorToast(owner.context,nCommand);
					break;
			}	
     } catch (Exception e) {
			LogUtils.logException(e);
		}
	}
}
