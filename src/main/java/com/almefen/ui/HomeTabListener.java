/*
 * Routes a home tab tap like the fragment's back key, except that an open menu switches menu 2
 * instead of 3. Otherwise index 0 switches menu 0, index 1 closes the box, and other indices do
 * nothing.
 */
package com.almefen.ui;

import android.view.View;

import voice.activity.Home;
import voice.global.GlobalState;

final class HomeTabListener implements View.OnClickListener {

    private final BoxListFragment fragment;

    HomeTabListener(BoxListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (Home.menuOpen) {
            fragment.activity.switchMenu(2);
        } else if (GlobalState.selectedIndex == 0) {
            fragment.activity.switchMenu(0);
        } else if (GlobalState.selectedIndex == 1) {
            fragment.activity.closeBox();
        }
    }

}
