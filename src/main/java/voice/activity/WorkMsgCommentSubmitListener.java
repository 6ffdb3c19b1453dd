/*
 * Sends a comment when WorkMsgComment's input submits, using canSubmit as a gate so a second tap
 * is ignored until WorkMsgCommentHandler reopens it on its next message.
 */
package voice.activity;

import com.almefen.h.comment.CommentTask;

import voice.util.NetworkState;
import voice.util.ToastUtil;
import voice.view.CommentSubmitCallback;

final class WorkMsgCommentSubmitListener implements CommentSubmitCallback {

	WorkMsgCommentSubmitListener(WorkMsgComment activity){
		this.activity = activity;
	}
	
	final WorkMsgComment activity;

	@Override
	public void onSubmit() {
		if(activity.canSubmit){
			activity.canSubmit = false;
			activity.showSubmitProgress();
			activity.resetInput();
			if(NetworkState.isNetworkAvailable(activity)){
				activity.commentTask = new CommentTask(activity.context, activity.work.userId, activity.commentText);
				activity.commentTask.execute();
				activity.canSubmit = false;
			}
			else{
				ToastUtil.showToastText(activity, "网络不好啦");
				activity.canSubmit = true;
			}			
		}
	}	
}
