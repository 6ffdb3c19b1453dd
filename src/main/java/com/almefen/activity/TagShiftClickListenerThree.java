/*
 * Confirm action of the delete dialog for the third tag: tags four and five shift forward one slot
 * until an empty slot is met; that slot is hidden and the one before it is cleared and reset to
 * resource 2130837506. tagDialog is dismissed last.
 */
package com.almefen.activity;

import android.view.View;

final class TagShiftClickListenerThree
  implements View.OnClickListener
{
  final TagPopupLongClickListenerThree owner;

  TagShiftClickListenerThree(TagPopupLongClickListenerThree paramTagPopupLongClickListenerThree)
  {
    this.owner = paramTagPopupLongClickListenerThree;
  }
  
  public final void onClick(View paramView)
  {
    this.owner.owner.tagView3.setText(this.owner.owner.tagView4.getText().toString());
    // tagView4 has not been changed yet, so this tests the original fourth tag.
    if (this.owner.owner.tagView4.getText().toString().length() <= 0)
    {
      this.owner.owner.tagView3.setText(null);
      this.owner.owner.tagView3.setBackgroundResource(2130837506);
      this.owner.owner.tagView4.setVisibility(View.GONE);
    }
    else
    {
      this.owner.owner.tagView4.setText(this.owner.owner.tagView5.getText().toString());
      if (this.owner.owner.tagView5.getText().toString().length() <= 0)
      {
        this.owner.owner.tagView4.setText(null);
        this.owner.owner.tagView4.setBackgroundResource(2130837506);
        this.owner.owner.tagView5.setVisibility(View.GONE);
      }
      else if (this.owner.owner.tagView5.getText().toString().length() > 0)
      {
        // E.g. with "d" and "e" in slots four and five, slot three gets "d", slot four gets "e",
        // and slot five is emptied but kept visible.
        this.owner.owner.tagView4.setText(null);
        this.owner.owner.tagView4.setText(this.owner.owner.tagView5.getText().toString());
        this.owner.owner.tagView5.setText(null);
        this.owner.owner.tagView5.setBackgroundResource(2130837506);
        this.owner.owner.tagView5.setVisibility(View.VISIBLE);
      }
    }
    if (this.owner.owner.tagDialog != null) {
      this.owner.owner.tagDialog.dismiss();
    }
  }
}
