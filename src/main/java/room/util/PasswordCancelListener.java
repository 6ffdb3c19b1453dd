/*
 * Cancel button of the room-password overlay: it hides the keyboard, leaves the room, and removes
 * the overlay from its parent.
 */
package room.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import voice.util.ToolUtil;

final class PasswordCancelListener implements View.OnClickListener {
   final EnterRoomManager manager;
   private final ViewGroup container;
   private final View passwordView;
   private final EditText passwordInput;

   PasswordCancelListener(EnterRoomManager enterRoomManager, EditText input, View view, ViewGroup group) {
      this.manager = enterRoomManager;
      this.passwordInput = input;
      this.passwordView = view;
      this.container = group;
   }

   @Override
   public final void onClick(View view) {
      ToolUtil.hideKeyboardForView((Context) this.manager.room, this.passwordInput);
      if(this.manager.room != null) {
         this.manager.room.exitRoom();
      }

      // Removing the overlay from the content view, rather than only hiding it, and clearing
      // isPwDialogShowing lets a later prompt be built fresh instead of being blocked or stacked.
      if(this.passwordView != null) {
         this.passwordView.setVisibility(View.GONE);
         this.container.removeView(this.passwordView);
         this.manager.isPwDialogShowing = false;
      }

   }
}
