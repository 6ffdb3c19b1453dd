/*
 * Cancel button of the no-network dialog: it shows a no-network status and cancels and forgets the
 * dialog, leaving bNetWantLinked false so later no-network events only update the status.
 */
package room.util;

import android.view.View;

final class NetworkCancelListener implements View.OnClickListener {
   final EnterRoomManager manager;

   NetworkCancelListener(EnterRoomManager enterRoomManager) {
      this.manager = enterRoomManager;
   }

   @Override
   public final void onClick(View view) {
      if(this.manager.listener != null) {
         this.manager.listener.showStatus("无网络连接...");
      }

      if(this.manager.networkDialog != null) {
         this.manager.networkDialog.cancel();
         this.manager.networkDialog = null;
      }

   }
}
