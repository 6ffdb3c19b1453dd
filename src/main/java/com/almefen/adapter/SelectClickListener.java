/*
 * Toggles a Message2's deleted mark when its row is tapped, and adds or removes the message id in
 * MessageAdapter2.selectedIds to match. The tapped message is also kept in selectedItem. The
 * tapped view is passed with the new flag to MessageAdapter2.updateItemBackground, so the list is
 * not redrawn as a whole.
 */
package com.almefen.adapter;

import android.view.View;

import com.almefen.model.Message2;

final class SelectClickListener
  implements View.OnClickListener
{
  final MessageAdapter2 adapter;

  SelectClickListener(MessageAdapter2 paramMessageAdapter2)
  {
    this.adapter = paramMessageAdapter2;
  }

  public final void onClick(View paramView)
  {
	  this.adapter.selectedItem = ((Message2)paramView.getTag());
    // A view with no Message2 tag is ignored, though selectedItem has already been set to null.
    if (this.adapter.selectedItem == null)
      return;
    if (this.adapter.selectedItem.deleted){
    	this.adapter.selectedItem.deleted = false;
    }
    else
    {
    	this.adapter.selectedItem.deleted = true;
    }
    if (this.adapter.selectedItem.deleted)
    	this.adapter.selectedIds.add(Long.valueOf(this.adapter.selectedItem.id));
    else
    	this.adapter.selectedIds.remove(Long.valueOf(this.adapter.selectedItem.id));
    MessageAdapter2.updateItemBackground(this.adapter.selectedItem.deleted, paramView);
  }
}
