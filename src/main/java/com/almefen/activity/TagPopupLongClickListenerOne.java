/*
 * Long-press listener that shows the delete-tag dialog wired to TagShiftClickListenerOne, which
 * removes the first tag, and stores the dialog in tagDialog for it to dismiss.
 */
package com.almefen.activity;

import android.view.View;

import voice.util.DialogFactory;

final class TagPopupLongClickListenerOne
  implements View.OnLongClickListener
{
  final SetBoxInformation owner;

  TagPopupLongClickListenerOne(SetBoxInformation paramSetBoxInformation)
  {
    this.owner = paramSetBoxInformation;
  }
  
  public final boolean onLongClick(View paramView)
  {
    this.owner.tagDialog = DialogFactory.showDeleteTagDialog(this.owner, new TagShiftClickListenerOne(this));
    return false;
  }
}
