package voice.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import voice.entity.UserInfo;

/**
 * Home's UI messages: 20168 carries the new-message count in arg1; 20181 the UserInfo of a user
 * named by a push, whose space it opens.
 */
final class HomeHandler extends Handler {
	final Home owner;

	HomeHandler(Home owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 20168) {
			owner.showMessageCount(msg.arg1);
		} else if (msg.what == 20181) {
			owner.startActivity(new Intent(owner, UserSpace.class).putExtra("user", (UserInfo) msg.obj));
		}
	}
}
