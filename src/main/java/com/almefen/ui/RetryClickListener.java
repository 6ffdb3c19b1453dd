/*
 * On click, asks the settings fragment's log uploader to show the login dialog. This happens only
 * when network is present and no user is logged in; otherwise the click does nothing.
 */
package com.almefen.ui;

import android.view.View;

import voice.entity.LocalUsers;
import voice.util.NetworkState;

final class RetryClickListener implements android.view.View.OnClickListener
{
    final SettingsFragment owner;

    RetryClickListener(SettingsFragment fragment)
    {
        super();
        owner = fragment;
    }

    public final void onClick(View v)
    {
        if(!NetworkState.isNoNetwork(owner.getActivity()) && !LocalUsers.isLoggedIn())
        {
            owner.logUploader.showLoginDialog();
        }
    }
}
