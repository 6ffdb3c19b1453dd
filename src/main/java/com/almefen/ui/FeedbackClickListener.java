/*
 * Opens the feedback screen of the bundled feedback library when clicked, using the settings
 * fragment's activity as context.
 */
package com.almefen.ui;

import android.view.View;

import com.umeng.fb.FeedbackAgent;

final class FeedbackClickListener implements View.OnClickListener
{
    final SettingsFragment owner;

    FeedbackClickListener(SettingsFragment fragment)
    {
        super();
        owner = fragment;
    }

    public final void onClick(View v)
    {
        new FeedbackAgent(owner.getActivity()).startFeedbackActivity();
    }
}
