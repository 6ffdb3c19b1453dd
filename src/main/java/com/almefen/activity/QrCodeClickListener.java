/*
 * Opens SetBoxInformationQRcode on click, passing the owner's boxInfo along as a Serializable
 * extra.
 */
package com.almefen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class QrCodeClickListener
  implements View.OnClickListener
{
  final SetBoxInformation owner;

  QrCodeClickListener(SetBoxInformation paramSetBoxInformation)
  {
    this.owner = paramSetBoxInformation;
  }
  
  public final void onClick(View paramView)
  {
    Intent intent = new Intent(this.owner, SetBoxInformationQRcode.class);
    Bundle localBundle = new Bundle();
    // The receiving activity must read it back under the same "BoxInfo" key.
    localBundle.putSerializable("BoxInfo", this.owner.boxInfo);
    intent.putExtras(localBundle);
    this.owner.startActivity(intent);
  }
}
