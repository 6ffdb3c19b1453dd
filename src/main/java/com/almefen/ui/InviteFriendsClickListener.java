/*
 * Starts InviteFriendsActivity from the settings fragment when clicked, using a plain intent that
 * names only the target class.
 */
package com.almefen.ui;

import android.content.Intent;
import android.view.View;

import com.almefen.activity.InviteFriendsActivity;

final class InviteFriendsClickListener implements View.OnClickListener
{
    final SettingsFragment owner;

    InviteFriendsClickListener(SettingsFragment fragment)
    {
        super();
        owner = fragment;
    }

    public final void onClick(View v)
    {
        Intent intent = new Intent();
        intent.setClass(owner.getActivity(), InviteFriendsActivity.class);
        owner.startActivity(intent);
    }
}
