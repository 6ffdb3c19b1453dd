package voice.login;

import android.view.View;

/**
 * OK on the Sina unbound/expired dialog: starts the Weibo authorization again, then closes the
 * dialog.
 */
final class ActionDialogListener implements View.OnClickListener {
	final SinaShareHelper helper;

	ActionDialogListener(SinaShareHelper sinaShareHelper) {
		this.helper = sinaShareHelper;
	}

	@Override
	public final void onClick(View v) {
		// Authorization starts before the dialog closes. loadingDialog may be null, so the cancel
		// is guarded.
		helper.authorize();
		if (helper.loadingDialog != null) {
			helper.loadingDialog.cancel();
		}
	}
}
