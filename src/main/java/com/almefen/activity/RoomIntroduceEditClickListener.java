/*
 * Opens SetBoxInformationNotice to edit the room introduction, seeding it with roomIntroduceView's
 * current text under the "roomintroduce" key.
 */
package com.almefen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class RoomIntroduceEditClickListener
  implements View.OnClickListener
{
  final SetBoxInformation owner;

  RoomIntroduceEditClickListener(SetBoxInformation paramSetBoxInformation)
  {
    this.owner = paramSetBoxInformation;
  }
  
  public final void onClick(View paramView)
  {
    Intent intent = new Intent(this.owner, SetBoxInformationNotice.class);
    Bundle localBundle = new Bundle();
    localBundle.putString("roomintroduce", this.owner.roomIntroduceView.getText().toString());
    intent.putExtras(localBundle);
    // The owner's onActivityResult must match request code 70001 to tell this result apart from
    // the name editor's 70000.
    this.owner.startActivityForResult(intent, 70001);
  }
}
