/*
 * Hides the keyboard, opens ListenRoom and finishes its SetBoxInformation owner.
 */
package com.almefen.activity;

import android.content.Intent;
import android.view.View;

import room.show.ListenRoom;
import voice.util.ToolUtil;

final class ReturnToRoomClickListener
  implements View.OnClickListener
{
  final SetBoxInformation owner;

  ReturnToRoomClickListener(SetBoxInformation paramSetBoxInformation)
  {
    this.owner = paramSetBoxInformation;
  }
  
  public final void onClick(View paramView)
  {
    ToolUtil.hideKeyboard(this.owner);
    Intent intent = new Intent(this.owner, ListenRoom.class);
    this.owner.startActivity(intent);
    // Finishing after the start removes the owner from the back stack, so Back from ListenRoom
    // does not return to this screen.
    this.owner.finish();
  }
}
