/*
 * Forwards each click on the view it is attached to into handleActionClick on the
 * SetBoxInformation it holds as owner.
 */
package com.almefen.activity;

import android.view.View;

final class ActionClickListener
  implements View.OnClickListener
{
  final SetBoxInformation owner;

  ActionClickListener(SetBoxInformation paramSetBoxInformation)
  {
    this.owner = paramSetBoxInformation;
  }
  
  public final void onClick(View paramView)
  {
    this.owner.handleActionClick();
  }
}
