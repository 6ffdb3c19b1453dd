/*
 * Handles the messages sent to ShareController.messageHandler, the handler given to
 * AccountBindManager. Message 24 unbinds the account. Message 20104 logs the manager out and then
 * starts the share service if shareInfo is set. Both do nothing while no AccountBindManager
 * exists.
 */
package room.show;

import android.os.Handler;
import android.os.Message;

final class ShareHandler extends Handler {
    final ShareController shareController;

    ShareHandler(ShareController shareController) {
        this.shareController = shareController;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 24:
                if (shareController.accountBindManager != null) {
                    shareController.accountBindManager.unbindAccount();
                }
                break;
            case 20104:
                if (shareController.accountBindManager != null) {
                    shareController.accountBindManager.logout();
                    if (shareController.shareInfo != null) {
                        shareController.startShareService();
                    }
                }
                break;
            default:
                break;
        }
    }
}
