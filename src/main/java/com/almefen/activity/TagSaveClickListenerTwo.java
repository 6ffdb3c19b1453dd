/*
 * Opens the tag input dialog for the fourth tag, reading tags one to three first for
 * TagSaveClickListenerThree's duplicate check; TagRefreshClickListenerOne cancels and
 * TagLimitWatcherSecond limits the length.
 */
package com.almefen.activity;

import android.view.View;
import android.widget.EditText;

final class TagSaveClickListenerTwo
  implements View.OnClickListener
{
  final SetBoxInformation owner;

  TagSaveClickListenerTwo(SetBoxInformation paramSetBoxInformation)
  {
    this.owner = paramSetBoxInformation;
  }
  
  public final void onClick(View paramView)
  {
    final String str1 = this.owner.tagView1.getText().toString();
    final String str2 = this.owner.tagView2.getText().toString();
    final String str3 = this.owner.tagView3.getText().toString();
    this.owner.showTagInputDialog();
    EditText editText = this.owner.tagInput;
    // Wiring happens only when showTagInputDialog has produced a tagInput; otherwise the click has
    // no further effect.
    if (editText != null)
    {
      this.owner.tagConfirmButton.setOnClickListener(new TagSaveClickListenerThree(this, editText, str1, str2, str3));
      this.owner.tagCancelButton.setOnClickListener(new TagRefreshClickListenerOne(this));
      editText.setSingleLine(true);
      editText.addTextChangedListener(new TagLimitWatcherSecond(this, editText));
    }
  }
}
