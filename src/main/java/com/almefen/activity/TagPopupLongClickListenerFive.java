/*
 * Long-press listener that shows the delete-tag dialog wired to TagClearClickListener, which
 * empties the fifth tag, and stores that dialog in tagDialog for later dismissal.
 */
package com.almefen.activity;

import android.view.View;

import voice.util.DialogFactory;

final class TagPopupLongClickListenerFive
  implements View.OnLongClickListener
{
  final SetBoxInformation owner;

  TagPopupLongClickListenerFive(SetBoxInformation paramSetBoxInformation)
  {
    this.owner = paramSetBoxInformation;
  }
  
  public final boolean onLongClick(View paramView)
  {
    this.owner.tagDialog = DialogFactory.showDeleteTagDialog(this.owner, new TagClearClickListener(this));
    return false;
  }
}
