/*
 * Last step of the order guide. On confirm it sets the guide state to ORDER_OUT and switches to
 * the personal tab, reaching the fragment through the button listener that created it.
 */
package com.almefen.ui;

import com.mobile.ktv.chang.R;

import voice.guide.GuidePrefs;
import voice.guide.GuideTarget;
import voice.guide.TipListener;

class OrderDialogCallback implements TipListener {

	final OrderButtonClickListener clickListener;

	OrderDialogCallback(OrderButtonClickListener listener) {
		clickListener = listener;
	}

	@Override
	public void onConfirm() {
		GuidePrefs.currentGuide = GuideTarget.ORDER_OUT;
		clickListener.fragment.context.findViewById(R.id.tab_personal).performClick();
	}
}
