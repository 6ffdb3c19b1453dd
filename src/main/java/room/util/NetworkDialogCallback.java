/*
 * Answers the mobile-data prompt. Confirming logs in over mobile data (mobileNetState 1).
 * Dismissing or cancelling sets state 2, so enterRoom and the mobile-network message skip the
 * login until the prompt is shown again. The negative button leaves the room.
 */
package room.util;

import voice.util.ConfirmCallback;

final class NetworkDialogCallback implements ConfirmCallback {
   final EnterRoomManager manager;

   NetworkDialogCallback(EnterRoomManager enterRoomManager) {
      this.manager = enterRoomManager;
   }

   @Override
   public final void onConfirm() {
      this.manager.startLogin(true);
   }

   @Override
   public final void onDismiss() {
      this.manager.mobileNetState = 2;
   }

   @Override
   public final void onCancel() {
      this.manager.mobileNetState = 2;
   }

   @Override
   public final void onNegative() {
      this.manager.room.exitRoom();
   }
}
