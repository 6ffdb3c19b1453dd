/*
 * Opens LabaHistoryActivity, passing only the extra "fromWhere" with the value 0.
 */
package com.almefen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class OpenLabaHistoryClickListener implements View.OnClickListener {
    final OpenLabaActivity activity;

    OpenLabaHistoryClickListener(OpenLabaActivity parama)
    {
      this.activity = parama;
    }

    @Override
    public final void onClick(View paramView)
    {
      Intent localIntent = new Intent(this.activity, LabaHistoryActivity.class);
      Bundle localBundle = new Bundle();
      localBundle.putInt("fromWhere", 0);
      localIntent.putExtras(localBundle);
      this.activity.startActivity(localIntent);
    }
}
