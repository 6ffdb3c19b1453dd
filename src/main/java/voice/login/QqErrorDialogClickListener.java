/*
 * Click handler for the confirm dialog built by QqShareManager.showErrorDialog: a click starts a
 * new Tencent login, then cancels that dialog if one is stored.
 */
package voice.login;

import android.view.View;

final class QqErrorDialogClickListener implements View.OnClickListener {
    final QqShareManager manager;

    QqErrorDialogClickListener(QqShareManager qqShareManager) {
        manager = qqShareManager;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        manager.requestLogin();
        if (manager.loginDialog != null) {
            manager.loginDialog.cancel();
        }
    }
}
