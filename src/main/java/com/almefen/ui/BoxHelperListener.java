/*
 * Callbacks through which the home screen reaches the room box fragment. Activity results and key
 * presses are reported as not handled. Closing the box restores the main list's bottom margin.
 */
package com.almefen.ui;

import android.content.Intent;
import android.view.KeyEvent;

import voice.activity.Home;
import voice.fragment.FragmentCallbacks;
import voice.global.LogUtils;

    final class BoxHelperListener implements FragmentCallbacks
    {
        final RoomBoxFragment owner;

        BoxHelperListener(RoomBoxFragment fragment)
        {
            super();
            owner = fragment;
        }

        @Override
        public final boolean handleActivityResult(int p_, int p__, Intent intent)
        {
            return false;
        }

        @Override
        public final boolean onKeyDown(int p_, KeyEvent event)
        {
            return false;
        }

        @Override
        public final void boxClosed()
        {
            LogUtils.logInfo(owner.logTag, "fragmentHelper boxClosed");
            // While the home menu is open the margin is left unchanged, matching the check
            // onResume makes.
            if(!Home.menuOpen)
                owner.resetListMargin();
        }
    }
