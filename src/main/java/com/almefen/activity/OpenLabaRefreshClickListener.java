/*
 * Refresh button handler for the horn screen; each click asks the activity to refresh.
 */
package com.almefen.activity;

import android.view.View;

final class OpenLabaRefreshClickListener implements View.OnClickListener {
    final OpenLabaActivity activity;

    OpenLabaRefreshClickListener(OpenLabaActivity parama)
    {
      this.activity = parama;
    }

    @Override
    public final void onClick(View paramView)
    {
      this.activity.refresh();
    }
}
