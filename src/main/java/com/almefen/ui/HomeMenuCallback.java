/*
 * When the guide tip is confirmed, marks the menu step as the current guide and simulates a tap on
 * the home tab icon.
 */
package com.almefen.ui;

import voice.guide.GuidePrefs;
import voice.guide.GuideTarget;
import voice.guide.TipListener;

final class HomeMenuCallback implements TipListener {
    final BoxListFragment host;
    HomeMenuCallback(BoxListFragment fragment) {
        host = fragment;
    }

    @Override
    public final void onConfirm() {
        GuidePrefs.currentGuide = GuideTarget.MENU_IN;
        host.homeTabIcon.performClick();
    }
}
