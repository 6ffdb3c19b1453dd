/*
 * Opens the tag input dialog for the fifth tag: tags one to four are read before
 * showTagInputDialog and handed to TagSaveClickListenerFive for its duplicate check,
 * TagRefreshClickListenerTwo becomes the cancel action and TagLimitWatcherThird limits the input.
 */
package com.almefen.activity;

import android.view.View;
import android.widget.EditText;

final class TagSaveClickListenerFour
  implements View.OnClickListener
{
  final SetBoxInformation owner;

  TagSaveClickListenerFour(SetBoxInformation paramSetBoxInformation)
  {
    this.owner = paramSetBoxInformation;
  }
  
  public final void onClick(View paramView)
  {
    final String str1 = this.owner.tagView1.getText().toString();
    final String str2 = this.owner.tagView2.getText().toString();
    final String str3 = this.owner.tagView3.getText().toString();
    final String str4 = this.owner.tagView4.getText().toString();
    this.owner.showTagInputDialog();
    EditText editText = this.owner.tagInput;
    // When showTagInputDialog leaves tagInput null, no listener or watcher is attached.
    if (editText != null)
    {
      this.owner.tagConfirmButton.setOnClickListener(new TagSaveClickListenerFive(this, editText, str1, str2, str3, str4));
      this.owner.tagCancelButton.setOnClickListener(new TagRefreshClickListenerTwo(this));
      editText.setSingleLine(true);
      editText.addTextChangedListener(new TagLimitWatcherThird(this, editText));
    }
  }
}
