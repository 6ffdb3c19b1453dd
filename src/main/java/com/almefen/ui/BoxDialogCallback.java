/*
 * Confirm callback for the box guide dialog that WorkListFragment.onResume shows. It moves the
 * guide state to BOX_OUT and switches to the order tab by simulating a click on it.
 */
package com.almefen.ui;

import com.mobile.ktv.chang.R;

import voice.guide.GuidePrefs;
import voice.guide.GuideTarget;
import voice.guide.TipListener;

class BoxDialogCallback implements TipListener {

	final WorkListFragment fragment;

	BoxDialogCallback(WorkListFragment fm) {
		fragment = fm;
	}

	@Override
	public void onConfirm() {
		GuidePrefs.currentGuide = GuideTarget.BOX_OUT;
		fragment.context.findViewById(R.id.tab_order).performClick();
	}
}
