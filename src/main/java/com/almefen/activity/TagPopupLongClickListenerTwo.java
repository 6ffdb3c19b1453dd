/*
 * Long-press listener that shows the delete-tag dialog wired to TagShiftClickListenerTwo, which
 * removes the second tag, and stores the dialog in tagDialog for it to dismiss.
 */
package com.almefen.activity;

import android.view.View;

import voice.util.DialogFactory;

final class TagPopupLongClickListenerTwo
  implements View.OnLongClickListener
{
  final SetBoxInformation owner;

  TagPopupLongClickListenerTwo(SetBoxInformation paramSetBoxInformation)
  {
    this.owner = paramSetBoxInformation;
  }
  
  public final boolean onLongClick(View paramView)
  {
    this.owner.tagDialog = DialogFactory.showDeleteTagDialog(this.owner, new TagShiftClickListenerTwo(this));
    return false;
  }
}
