/*
 * Long-press listener that shows the delete-tag dialog wired to TagShiftClickListenerFour, which
 * removes the fourth tag, and keeps the dialog in tagDialog for it to dismiss.
 */
package com.almefen.activity;

import android.view.View;

import voice.util.DialogFactory;

final class TagPopupLongClickListenerFour
  implements View.OnLongClickListener
{
  final SetBoxInformation owner;

  TagPopupLongClickListenerFour(SetBoxInformation paramSetBoxInformation)
  {
    this.owner = paramSetBoxInformation;
  }
  
  public final boolean onLongClick(View paramView)
  {
    this.owner.tagDialog = DialogFactory.showDeleteTagDialog(this.owner, new TagShiftClickListenerFour(this));
    return false;
  }
}
