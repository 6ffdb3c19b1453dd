/*
 * Loads the next page of comments when the list asks for more, unless an earlier request is still
 * unanswered.
 */
package voice.activity;

import com.almefen.h.comment.CommentListTask;
import com.almefen.h.comment.CommentListTask2;

import voice.view.CommentLoadMoreCallback;

final class CommentLoadMoreListener implements CommentLoadMoreCallback {
	final WorkCommentOther owner;

	CommentLoadMoreListener(WorkCommentOther workcommentother) {
		owner = workcommentother;
	}

	@Override
	public final void onLoadMore() {
		// canLoadMore works as a lock: it is cleared here and set again by CommentHandler on every
		// reply, so a second request cannot start until the first one answers.
		if (!owner.canLoadMore)
			return;
		owner.updateLoadingState();
		owner.cancelTasks();
		owner.canLoadMore = false;
		owner.updateLoadingState();
		// A positive refId selects CommentListTask, which pages by index, offset and the adapter's
		// last comment id. Otherwise CommentListTask2 asks for 20 comments from the current
		// offset.
		if (owner.work.refId > 0L) {
			owner.pageIndex = 1 + owner.pageIndex;
			owner.commentTask = new CommentListTask(owner.handler,
					owner.targetUser.userId, owner.work.refId, owner.work.id,
					owner.pageIndex, owner.commentOffset,
					owner.commentAdapter.getLastCommentId());

			owner.commentTask.execute(new Void[0]);
		} else {
			owner.commentTask2 = new CommentListTask2(owner.handler,
					String.valueOf(owner.targetUser.userId), String
							.valueOf(owner.work.id), owner.commentOffset,
					20);
			owner.commentTask2.execute(new Void[0]);
		}
	}
}
