/*
 * Throttles saveBoxInformation on its SetBoxInformation owner, using the owner's lastClickTime as
 * the shared timestamp between clicks.
 */
package com.almefen.activity;

import android.view.View;

final class DebouncedClickListener
  implements View.OnClickListener
{
  final SetBoxInformation owner;

  DebouncedClickListener(SetBoxInformation paramSetBoxInformation)
  {
    this.owner = paramSetBoxInformation;
  }
  
  public final void onClick(View paramView)
  {
    // Ignore repeated clicks within two seconds
    if (System.currentTimeMillis() - this.owner.lastClickTime > 2000L)
    {
      // E.g. after a save stamped at 10,000 ms, a click at 12,000 ms is dropped because 2,000 is
      // not over 2000, while one at 12,001 ms saves.
      this.owner.lastClickTime = System.currentTimeMillis();
      this.owner.saveBoxInformation();
    }
  }
}
