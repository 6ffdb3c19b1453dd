/*
 * Closes the WorkMsgComment activity by calling finish on it when the bound view is clicked.
 */
package voice.activity;

import android.view.View;

final class WorkMsgCommentCloseListener implements View.OnClickListener {

	WorkMsgCommentCloseListener(WorkMsgComment activity){
		this.activity = activity;
	}
	
	final WorkMsgComment activity;

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
