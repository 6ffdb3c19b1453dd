/*
 * Confirm action of the delete dialog for the fourth tag: slot five's text moves into slot four
 * and slot five is emptied, or, if slot five was empty, slot four is cleared and slot five hidden;
 * tagDialog is dismissed afterwards.
 */
package com.almefen.activity;

import android.view.View;

final class TagShiftClickListenerFour
  implements View.OnClickListener
{
  final TagPopupLongClickListenerFour owner;

  TagShiftClickListenerFour(TagPopupLongClickListenerFour paramTagPopupLongClickListenerFour)
  {
    this.owner = paramTagPopupLongClickListenerFour;
  }
  
  public final void onClick(View paramView)
  {
    // This copy is provisional: both branches below set tagView4 again, reading tagView5 before it
    // changes.
    this.owner.owner.tagView4.setText(this.owner.owner.tagView5.getText().toString());
    if (this.owner.owner.tagView5.getText().toString().length() <= 0)
    {
      this.owner.owner.tagView4.setText(null);
      this.owner.owner.tagView4.setBackgroundResource(2130837506);
      this.owner.owner.tagView5.setVisibility(View.GONE);
    }
    else if (this.owner.owner.tagView5.getText().toString().length() > 0)
    {
      this.owner.owner.tagView4.setText(null);
      this.owner.owner.tagView4.setText(this.owner.owner.tagView5.getText().toString());
      this.owner.owner.tagView5.setText(null);
      this.owner.owner.tagView5.setBackgroundResource(2130837506);
      this.owner.owner.tagView5.setVisibility(View.VISIBLE);
    }
    if (this.owner.owner.tagDialog != null) {
      this.owner.owner.tagDialog.dismiss();
    }
  }
}
