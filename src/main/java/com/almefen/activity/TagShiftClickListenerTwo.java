/*
 * Confirm action of the delete dialog for the second tag: tags three to five each move one slot
 * forward until an empty slot is reached; that empty slot is hidden and the one before it is
 * cleared and reset to resource 2130837506. tagDialog is dismissed at the end.
 */
package com.almefen.activity;

import android.view.View;

final class TagShiftClickListenerTwo
  implements View.OnClickListener
{
  final TagPopupLongClickListenerTwo owner;

  TagShiftClickListenerTwo(TagPopupLongClickListenerTwo paramTagPopupLongClickListenerTwo)
  {
    this.owner = paramTagPopupLongClickListenerTwo;
  }
  
  public final void onClick(View paramView)
  {
    this.owner.owner.tagView2.setText(this.owner.owner.tagView3.getText().toString());
    // The next slot is tested before it is overwritten, so each check sees the original text.
    if (this.owner.owner.tagView3.getText().toString().length() <= 0)
    {
      this.owner.owner.tagView2.setText(null);
      this.owner.owner.tagView2.setBackgroundResource(2130837506);
      this.owner.owner.tagView3.setVisibility(View.GONE);
    }
    else
    {
      this.owner.owner.tagView3.setText(this.owner.owner.tagView4.getText().toString());
      if (this.owner.owner.tagView4.getText().toString().length() <= 0)
      {
        // E.g. with "b" and "c" and an empty fourth slot, slot two gets "c", slot three is cleared
        // and slot four is hidden.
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
          // With five tags, the fifth ends up in slot four, and slot five stays visible but empty.
          this.owner.owner.tagView4.setText(null);
          this.owner.owner.tagView4.setText(this.owner.owner.tagView5.getText().toString());
          this.owner.owner.tagView5.setText(null);
          this.owner.owner.tagView5.setBackgroundResource(2130837506);
          this.owner.owner.tagView5.setVisibility(View.VISIBLE);
        }
      }
    }
    if (this.owner.owner.tagDialog != null) {
      this.owner.owner.tagDialog.dismiss();
    }
  }
}
