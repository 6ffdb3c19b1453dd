/*
 * Applies comment-list results to WorkCommentOther. Every message first re-enables loading more
 * and hides the loading view. Codes 20070 and 20048 then hand the obj list to the normal or hot
 * display, depending on hotMode, 50001 refreshes the adapter, and other codes toast an error.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

import voice.global.LogUtils;
import voice.util.ToastUtil;

final class CommentHandler extends Handler {
	final WorkCommentOther owner;

	CommentHandler(WorkCommentOther workcommentother) {
		owner = workcommentother;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		try {
			owner.canLoadMore = true;
			if (owner.loadingView.getVisibility() == View.VISIBLE)
				owner.loadingView.setVisibility(View.GONE);
			switch (message.what) {
			default:
				ToastUtil.showErrorToast(owner, message.what);
				break;

			case 50001:
				if (null != owner.commentAdapter)
					owner.commentAdapter.notifyDataSetChanged();
				break;

			case 20070:
				if (!owner.hotMode) {
					owner.showComments(
							(ArrayList) message.obj);
				} else {
					owner.showHotComments(
							(ArrayList) message.obj);
				}
				// Code 20070 advances the offset by arg2; for example, offset 20 with arg2 10
				// becomes 30.
				owner.commentOffset = owner.commentOffset + message.arg2;
				break;

			case 20048:
				if (!owner.hotMode) {
					owner.showComments(
							(ArrayList) message.obj);
				} else {
					owner.showHotComments(
							(ArrayList) message.obj);
				}
				if (null != owner.commentAdapter)
					owner.commentOffset = owner.commentAdapter.getCount() + 1;
				break;
			}
		} catch (Exception exception) {
			LogUtils.logException(exception);
		}
	}
}
