/*
 * Cancel action of the tag input dialog that TagSaveClickListenerTwo sets up; it only asks the
 * activity to dismiss that dialog.
 */
package com.almefen.activity;

import android.view.View;

final class TagRefreshClickListenerOne
  implements View.OnClickListener
{
  final TagSaveClickListenerTwo owner;

  TagRefreshClickListenerOne(TagSaveClickListenerTwo paramTagSaveClickListenerTwo)
  {
    this.owner = paramTagSaveClickListenerTwo;
  }
  
  public final void onClick(View paramView)
  {
    this.owner.owner.dismissTagInputDialog();
  }
}
