/*
 * Confirm callback for the menu guide dialog from WorkListFragment.onResume. It sets the guide
 * state to MENU_OUT and opens the square tab by simulating its click.
 */
package com.almefen.ui;

import com.mobile.ktv.chang.R;

import voice.guide.GuidePrefs;
import voice.guide.GuideTarget;
import voice.guide.TipListener;

class MenuDialogCallback implements TipListener {

	final WorkListFragment fragment;

	MenuDialogCallback(WorkListFragment fm) {
		fragment = fm;
	}

	@Override
	public void onConfirm() {
		GuidePrefs.currentGuide = GuideTarget.MENU_OUT;
		fragment.context.findViewById(R.id.tab_square).performClick();
	}
}
