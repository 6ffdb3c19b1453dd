/*
 * Closes its SetBoxInformationName owner on click and hides the soft keyboard for it.
 */
package com.almefen.activity;

import android.view.View;

import voice.util.ToolUtil;

final class ExitClickListener
  implements View.OnClickListener
{
  final SetBoxInformationName owner;

  ExitClickListener(SetBoxInformationName paramSetBoxInformationName)
  {
    this.owner = paramSetBoxInformationName;
  }
  
  public final void onClick(View paramView)
  {
    // finish does not destroy the activity at once, so the owner can still be passed to
    // hideKeyboard on the next line.
    this.owner.finish();
    ToolUtil.hideKeyboard(this.owner);
  }
}
