/*
 * Send button handler. A logged-out user gets the login dialog with pendingMode set to 2, and
 * nothing is sent. Otherwise it calls OpenLabaActivity.sendLabaMessage.
 */
package com.almefen.activity;

import android.view.View;

import voice.entity.LocalUsers;
import voice.global.GlobalState;
import voice.util.DialogFactory;

final class OpenLabaSendClickListener implements View.OnClickListener {
    final OpenLabaActivity activity;

    OpenLabaSendClickListener(OpenLabaActivity parama)
    {
      this.activity = parama;
    }

    @Override
    public final void onClick(View paramView)
    {
      if (!LocalUsers.isLoggedIn())
      {
        GlobalState.pendingMode = 2;
        this.activity.getString(2131165668);
        DialogFactory.showLoginRequiredDialog(this.activity, 2);
        return;
      }
      OpenLabaActivity.sendLabaMessage(this.activity);
    }
}
