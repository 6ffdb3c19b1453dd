/*
 * Sends the user to Login with request code 8100, so the result returns to the owner's
 * onActivityResult, then cancels any pending loading task.
 */
package voice.activity;

import android.content.Intent;
import android.view.View;

final class LoginRedirectClickListener implements View.OnClickListener {
	final WorkCommentOther owner;

	LoginRedirectClickListener(WorkCommentOther workcommentother) {
		owner = workcommentother;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(owner.context, Login.class);
		owner.startActivityForResult(intent, 8100);
		if (null != owner.loadingTask)
			owner.loadingTask.cancel();
	}
}
