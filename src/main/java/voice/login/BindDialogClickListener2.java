/*
 * Click handler for the bind confirmation dialog: it starts Facebook sign-in through the shared
 * FacebookShare, then cancels the dialog that FacebookShare still holds, if any.
 */
package voice.login;

import android.view.View;

final class BindDialogClickListener2 implements android.view.View.OnClickListener {
	final FacebookShare facebookShare;

	BindDialogClickListener2(FacebookShare facebookShare) {
		this.facebookShare = facebookShare;
	}

	@Override
	public final void onClick(View v) {
		//FB绑定
		facebookShare.login();
		
		if (facebookShare.dialog != null) {
			facebookShare.dialog.cancel();
		}
	}
}
