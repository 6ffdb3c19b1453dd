/*
 * Opens SetBoxInformationName seeded with roomNameView's current text under the "roomname" key.
 */
package com.almefen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class RoomNameEditClickListener
  implements View.OnClickListener
{
  final SetBoxInformation owner;

  RoomNameEditClickListener(SetBoxInformation paramSetBoxInformation)
  {
    this.owner = paramSetBoxInformation;
  }
  
  public final void onClick(View paramView)
  {
    Intent intent = new Intent(this.owner, SetBoxInformationName.class);
    Bundle localBundle = new Bundle();
    localBundle.putString("roomname", this.owner.roomNameView.getText().toString());
    intent.putExtras(localBundle);
    // Request code 70000 is what the owner's onActivityResult must match to tell this result apart
    // from the introduction editor's 70001.
    this.owner.startActivityForResult(intent, 70000);
  }
}
