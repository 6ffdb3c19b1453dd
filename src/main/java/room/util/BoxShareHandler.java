/*
 * Reacts to two message codes for a BoxShare. Code 20104 logs the share view out and, if share
 * info exists, shares that content again with the stored share type. Code 24 unbinds the account
 * on the share view, and other codes are ignored.
 */
package room.util;

import android.os.Handler;
import android.os.Message;

final class BoxShareHandler extends Handler {
        
        final BoxShare share;
        
        BoxShareHandler(BoxShare pBS) {
                this.share = pBS;
        }
        
        @Override
        public final void handleMessage(Message msg) {
                switch (msg.what) {
                case 20104:
                        if (share.shareView != null) {
                                share.shareView.logout();
                        }
                        if (share.shareInfo != null) {
                                // Runs even when shareView was null, because the two checks are
                                // independent.
                                share.doShare(share.shareInfo.content, share.shareType);
                        }
                        break;
                case 24:
                        if (share.shareView != null) {
                                share.shareView.unbindAccount();
                        }
                        break;
                default:
                        break;
                }
        }
}
