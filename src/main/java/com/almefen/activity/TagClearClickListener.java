/*
 * Confirm action of the delete dialog for the fifth tag: it empties tagView5, resets its
 * background to resource 2130837506, keeps it visible and dismisses tagDialog.
 */
package com.almefen.activity;

import android.view.View;

final class TagClearClickListener
  implements View.OnClickListener
{
  final TagPopupLongClickListenerFive owner;

  TagClearClickListener(TagPopupLongClickListenerFive paramTagPopupLongClickListenerFive)
  {
    this.owner = paramTagPopupLongClickListenerFive;
  }
  
  public final void onClick(View paramView)
  {
    this.owner.owner.tagView5.setText(null);
    this.owner.owner.tagView5.setBackgroundResource(2130837506);
    // Slot five has no later tag to pull forward, so clearing it in place is all the removal
    // needs.
    this.owner.owner.tagView5.setVisibility(View.VISIBLE);
    if (this.owner.owner.tagDialog != null) {
      this.owner.owner.tagDialog.dismiss();
    }
  }
}
