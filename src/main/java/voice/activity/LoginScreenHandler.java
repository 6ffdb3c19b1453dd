package voice.activity;

import android.os.Handler;
import android.os.Message;

import voice.util.ToastUtil;

/**
 * Sign-in replies: 20109 (own account) and 20027 (third-party account) sign in; 20 and 21 were
 * already shown by LoginUtil; any other code is an error shown as a toast.
 */
final class LoginScreenHandler extends Handler {
	final Login owner;

	LoginScreenHandler(Login owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 20109:
		case 20027:
			// onLoggedIn closes both the progress dialog and the screen.
			owner.onLoggedIn();
			break;
		case 20:
		case 21:
			break;
		default:
			// The progress dialog is closed before the toast, so the user can try again.
			owner.loginUtil.dismissProgress();
			ToastUtil.showErrorToast(owner, msg.what);
			break;
		}
	}
}
