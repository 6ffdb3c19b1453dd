/*
 * Opens SimplePublish for a new comment on the owner's work, after the same login and network
 * checks used when replying to a comment.
 */
package voice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import voice.entity.LocalUsers;
import voice.util.NetworkState;
import voice.util.ToastUtil;

final class CommentPublishClickListener implements View.OnClickListener {
	final WorkCommentOther owner;

	CommentPublishClickListener(WorkCommentOther workcommentother) {
		owner = workcommentother;
	}

	@Override
	public final void onClick(View view) {
		if (!LocalUsers.isLoggedIn()) {
			owner.showLoginPrompt();
			return;
		}
		if (!NetworkState.isNetworkAvailable(owner)) {
			ToastUtil.showToastRes(owner, 0x7f070261);
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("work", owner.work);
		// A replyuid of 0 is passed instead of an author's id, so no user is the reply target.
		bundle.putLong("replyuid", 0L);
		Intent intent = new Intent(owner, SimplePublish.class);
		intent.putExtras(bundle);
		owner.startActivity(intent);
		owner.reloadOnReturn();
	}
}
