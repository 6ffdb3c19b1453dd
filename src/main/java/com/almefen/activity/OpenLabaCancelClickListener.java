/*
 * The click calls OpenLabaActivity.sendLabaMessage, then closes the activity's dialog if one is
 * open.
 */
package com.almefen.activity;

import android.view.View;

final class OpenLabaCancelClickListener implements View.OnClickListener {
    final OpenLabaActivity activity;

    OpenLabaCancelClickListener(OpenLabaActivity parama)
    {
      this.activity = parama;
    }

    @Override
    public final void onClick(View paramView)
    {
      OpenLabaActivity.sendLabaMessage(this.activity);
      if (this.activity.dialog != null)
        this.activity.dialog.cancel();
    }
}
