/*
 * Settings button of the no-network dialog: it opens the system wireless settings, sets
 * bNetWantLinked so the next no-network event shows the dialog again, and cancels and forgets the
 * current dialog so a fresh one is built.
 */
package room.util;

import android.content.Intent;
import android.view.View;

final class WifiSettingsClickListener implements View.OnClickListener {
   final EnterRoomManager manager;

   WifiSettingsClickListener(EnterRoomManager enterRoomManager) {
      this.manager = enterRoomManager;
   }

   @Override
   public final void onClick(View view) {
      Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
      this.manager.room.startActivity(intent);
      this.manager.bNetWantLinked = true;
      if(this.manager.networkDialog != null) {
         this.manager.networkDialog.cancel();
         this.manager.networkDialog = null;
      }

   }
}
