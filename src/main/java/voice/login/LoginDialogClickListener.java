/*
 * Confirm handler for LoginUtil's sign-in dialog: it opens the sign-in screen through
 * loginWithWeixin, then cancels the dialog held in cancelDialog.
 */
package voice.login;

import android.view.View;

final class LoginDialogClickListener implements View.OnClickListener {
	
	final LoginUtil loginUtil;
	
	LoginDialogClickListener(LoginUtil loginUtil){
		this.loginUtil = loginUtil;
	}
	
	@Override
	public final void onClick(View v) {
		loginUtil.loginWithWeixin();
		if (loginUtil.cancelDialog != null) {
			loginUtil.cancelDialog.cancel();
		}
	}
}
