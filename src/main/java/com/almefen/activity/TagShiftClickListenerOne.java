/*
 * Confirm action of the delete dialog for the first tag. The shift stops at the first empty slot:
 * the slot before it is cleared and reset to resource 2130837506 and the empty slot is hidden, so
 * the first empty slot lands right after the remaining tags; tagDialog is dismissed at the end.
 */
package com.almefen.activity;

import android.view.View;

final class TagShiftClickListenerOne
  implements View.OnClickListener
{
  final TagPopupLongClickListenerOne owner;

  TagShiftClickListenerOne(TagPopupLongClickListenerOne paramTagPopupLongClickListenerOne)
  {
    this.owner = paramTagPopupLongClickListenerOne;
  }
  
  public final void onClick(View paramView)
  {
    // Removes the first tag by shifting the following tags one place forward
    this.owner.owner.tagView1.setText(this.owner.owner.tagView2.getText().toString());
    // Each test reads the next slot before it is overwritten, so it sees the original text.
    if (this.owner.owner.tagView2.getText().toString().length() <= 0)
    {
      // Only one tag existed: slot one becomes the empty slot and slot two is hidden.
      this.owner.owner.tagView1.setText(null);
      this.owner.owner.tagView1.setBackgroundResource(2130837506);
      this.owner.owner.tagView2.setVisibility(View.GONE);
    }
    else
    {
      this.owner.owner.tagView2.setText(this.owner.owner.tagView3.getText().toString());
      if (this.owner.owner.tagView3.getText().toString().length() <= 0)
      {
        // Example: with tags "a" and "b" and an empty third slot, the result is "b", an empty
        // second slot and a hidden third slot.
        this.owner.owner.tagView2.setText(null);
        this.owner.owner.tagView2.setBackgroundResource(2130837506);
        this.owner.owner.tagView3.setVisibility(View.GONE);
      }
      else
      {
        this.owner.owner.tagView3.setText(this.owner.owner.tagView4.getText().toString());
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
            // All five slots filled: slot five's text ends up in slot four, and slot five is
            // emptied but left visible.
            this.owner.owner.tagView4.setText(null);
            this.owner.owner.tagView4.setText(this.owner.owner.tagView5.getText().toString());
            this.owner.owner.tagView5.setText(null);
            this.owner.owner.tagView5.setBackgroundResource(2130837506);
            this.owner.owner.tagView5.setVisibility(View.VISIBLE);
          }
        }
      }
    }
    if (this.owner.owner.tagDialog != null) {
      this.owner.owner.tagDialog.dismiss();
    }
  }
}
