/*
 * Click handler that starts a new authorisation on SinaShareHelper, then cancels the helper's
 * loadingDialog if one is set.
 */
package voice.login;

import android.view.View;

final class ShareDialogCancelListener implements View.OnClickListener {
    final SinaShareHelper host;

    ShareDialogCancelListener(SinaShareHelper sinaShareHelper) {
        this.host = sinaShareHelper;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.host.authorize();
        if (this.host.loadingDialog != null) {
            this.host.loadingDialog.cancel();
        }
    }
}
