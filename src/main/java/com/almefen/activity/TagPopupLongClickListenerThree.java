/*
 * Long-press listener that shows the delete-tag dialog wired to TagShiftClickListenerThree, which
 * removes the third tag, and keeps the dialog in tagDialog for it to dismiss.
 */
package com.almefen.activity;

import android.view.View;

import voice.util.DialogFactory;

final class TagPopupLongClickListenerThree
  implements View.OnLongClickListener
{
  final SetBoxInformation owner;

  TagPopupLongClickListenerThree(SetBoxInformation paramSetBoxInformation)
  {
    this.owner = paramSetBoxInformation;
  }
  
  public final boolean onLongClick(View paramView)
  {
    this.owner.tagDialog = DialogFactory.showDeleteTagDialog(this.owner, new TagShiftClickListenerThree(this));
    return false;
  }
}
