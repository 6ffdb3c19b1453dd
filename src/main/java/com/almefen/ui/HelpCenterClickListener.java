/*
 * Logs the click and opens the SimpleBrowse activity from the settings fragment. The intent
 * carries no extras, so that activity receives only its class.
 */
package com.almefen.ui;

import android.content.Intent;
import android.view.View;

import voice.activity.SimpleBrowse;
import voice.global.LogUtils;

final class HelpCenterClickListener implements View.OnClickListener
{
    final SettingsFragment owner;

    HelpCenterClickListener(SettingsFragment fragment)
    {
        super();
        owner = fragment;
    }

    public final void onClick(View v)
    {
        LogUtils.logVerbose(owner.logTag, "\u5E2E\u52A9\u4E2D\u5FC3");
        Intent intent = new Intent();
        intent.setClass(owner.getActivity(), SimpleBrowse.class);
        owner.startActivity(intent);
    }
}
