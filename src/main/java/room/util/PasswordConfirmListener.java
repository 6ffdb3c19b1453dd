/*
 * Confirm button of the room-password overlay. It stores the typed password in roomInfo.summary
 * and opens a new connection to the room's address. The connect callback then sends the login and,
 * seeing a non-empty summary, clears the password-wait flag. Without a network it shows the
 * no-network dialog instead; either way the overlay is removed.
 */
package room.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import voice.util.NetworkController;
import voice.util.ToolUtil;

final class PasswordConfirmListener implements View.OnClickListener {
   final EnterRoomManager manager;
   private final ViewGroup container;
   private final View passwordView;
   private final EditText passwordInput;

   PasswordConfirmListener(EnterRoomManager enterRoomManager, EditText input, View view, ViewGroup group) {
      this.manager = enterRoomManager;
      this.passwordInput = input;
      this.passwordView = view;
      this.container = group;
   }

   @Override
   public final void onClick(View view) {
      ToolUtil.hideKeyboardForView((Context) this.manager.room, this.passwordInput);
      EnterRoomManager enterRoomManager = this.manager;
      // Counted on each submit, before the server answers; onLoginSuccess resets it, and the next
      // prompt exits the room once it reaches 3.
      enterRoomManager.iPasswordErrCount++;
      this.manager.roomInfo.summary = this.passwordInput.getText().toString();
      if(NetworkController.isNetworkConnected(this.manager.room)) {
         if(this.manager.connector != null) {
            SocketHelper socketHelper = this.manager.connector;
            String ip = this.manager.roomInfo.ip;
            int port = this.manager.roomInfo.port;
            // Connects directly to roomInfo's address, without connectServer's test-server choice
            // or retry limit.
            socketHelper.connectServer(ip, port);
         }
      } else {
         this.manager.showNoNetworkDialog();
      }

      if(this.passwordView != null) {
         this.passwordView.setVisibility(View.GONE);
         this.container.removeView(this.passwordView);
         this.manager.isPwDialogShowing = false;
      }

   }
}
