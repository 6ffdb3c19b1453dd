/*
 * Routes messages posted to AccountSet's handler by code: 24 and 25 reach accountHelper's unbind
 * paths, guarded by a null check, while 20104 and 20105 reload userInfo from LocalUsers and redraw
 * the account info.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;

import voice.entity.LocalUsers;

final class AccountSetHandler extends Handler {

	AccountSetHandler(AccountSet activity){
		this.activity = activity;
	}

	final AccountSet activity;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 24:
			if (activity.accountHelper != null) { 
				activity.accountHelper.unbindAccount(); 
			}
			break;
		case 25:
			if (activity.accountHelper != null) {
				activity.accountHelper.showUnbindFailed();
			}
			break;			
		case 20104:
			activity.accountHelper.dismissProgress();
			activity.userInfo = LocalUsers.getInstance().currentUser;
			activity.refreshAccountInfo();
			break;
		case 20105:
			// Unlike 20104, this path shows the bind failure instead of dismissing progress.
			activity.accountHelper.showBindFailed();
			activity.userInfo = LocalUsers.getInstance().currentUser;
			activity.refreshAccountInfo();
			break;	
		default:
			break;
		}	
	}	
}
