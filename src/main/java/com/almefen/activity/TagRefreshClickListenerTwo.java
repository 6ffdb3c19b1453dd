/*
 * Cancel action for the input dialog that TagSaveClickListenerFour opens; it dismisses the dialog
 * through the owning activity and saves nothing.
 */
package com.almefen.activity;

import android.view.View;

final class TagRefreshClickListenerTwo
  implements View.OnClickListener
{
  final TagSaveClickListenerFour owner;

  TagRefreshClickListenerTwo(TagSaveClickListenerFour paramTagSaveClickListenerFour)
  {
    this.owner = paramTagSaveClickListenerFour;
  }
  
  public final void onClick(View paramView)
  {
    this.owner.owner.dismissTagInputDialog();
  }
}
