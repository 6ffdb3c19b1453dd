/*
 * Opens the person search screen when clicked, provided the device has network and the log
 * uploader's checkLogin returns true.
 */
package com.almefen.ui;

import android.content.Intent;
import android.view.View;

import voice.activity.SearchPerson;
import voice.global.LogUtils;
import voice.util.NetworkState;

final class SearchPersonClickListener implements View.OnClickListener
{
    final SettingsFragment owner;

    SearchPersonClickListener(SettingsFragment fragment)
    {
        super();
        owner = fragment;
    }

    public final void onClick(View v)
    {
        if(!NetworkState.isNoNetwork(owner.getActivity()))
        {
            // Any exception from the login check or from starting the activity is logged, and the
            // click is dropped.
            try
            {
                if(owner.logUploader.checkLogin())
                {
                    Intent intent = new Intent();
                    intent.setClass(owner.getActivity(), SearchPerson.class);
                    owner.startActivity(intent);
                }
            }
            catch(Exception e)
            {
                LogUtils.logException(e);
            }
        }
    }
}
