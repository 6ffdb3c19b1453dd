/*
 * Opens SimplePublish to reply to the author of a tapped comment, but only for a logged-in user
 * with a network connection.
 */
package voice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import voice.entity.CommentItem;
import voice.entity.LocalUsers;
import voice.util.NetworkState;
import voice.util.ToastUtil;

final class CommentItemClickListener implements AdapterView.OnItemClickListener {
	final WorkCommentOther owner;

	CommentItemClickListener(WorkCommentOther workcommentother) {
		owner = workcommentother;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// A logged-out user gets the login prompt, and with no network only a toast is shown;
		// either way nothing opens.
		if (!LocalUsers.isLoggedIn()) {
			owner.showLoginPrompt();
			return;
		}
		if (!NetworkState.isNetworkAvailable(owner)) {
			ToastUtil.showToastRes(owner, 0x7f070261);
			return;
		}
		CommentItem commentItem = (CommentItem) parent
				.getItemAtPosition(position);
		// Rows with no CommentItem, or a CommentItem with no user, are ignored.
		if (null != commentItem && null != commentItem.user) {

			long userId = commentItem.user.userId;
			Bundle bundle = new Bundle();
			// The bundle carries the work, plus the author's nickname and user id under "replyuid"
			// as the reply target.
			bundle.putSerializable("work", owner.work);
			bundle.putString("nickname", commentItem.user.nickname);
			bundle.putLong("replyuid", userId);
			Intent intent = new Intent(owner, SimplePublish.class);
			intent.putExtras(bundle);
			owner.startActivity(intent);
			owner.reloadOnReturn();
		}
	}
}
