/*
 * Forwards any click on the view it is attached to to WorkCommentOther, which focuses its comment
 * bar.
 */
package voice.activity;

import android.view.View;

final class CommentBarClickListener implements View.OnClickListener {
	final WorkCommentOther owner;

	CommentBarClickListener(WorkCommentOther workcommentother) {
		owner = workcommentother;
	}

	@Override
	public final void onClick(View view) {
		owner.focusCommentBar();
	}
}
