/*
 * Opens the About screen when the view it is attached to is clicked, starting the activity through
 * the owning settings fragment.
 */
package com.almefen.ui;

import android.content.Intent;
import android.view.View;

import voice.activity.About;

final class AboutClickListener implements View.OnClickListener
{
    final SettingsFragment owner;

    AboutClickListener(SettingsFragment fragment)
    {
        super();
        owner = fragment;
    }

    public final void onClick(View v)
    {
        Intent intent = new Intent();
        intent.setClass(owner.getActivity(), About.class);
        owner.startActivity(intent);
    }
}
