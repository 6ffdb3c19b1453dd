/*
 * Second step of the order guide: clicking the overlay button hides it and shows the order tip
 * dialog, whose confirm is handled by OrderDialogCallback.
 */
package com.almefen.ui;

import android.view.View;

import com.mobile.ktv.chang.R;

import voice.guide.TipDialog;

final class OrderButtonClickListener implements View.OnClickListener {

	final WorkListFragment fragment;

	OrderButtonClickListener(WorkListFragment fm) {
		fragment = fm;
	}

	@Override
	public final void onClick(View v) {
		fragment.orderButton.setVisibility(View.GONE);
		TipDialog tipDialog = new TipDialog(fragment.context, R.layout.dialog_order);
		tipDialog.setListener(new OrderDialogCallback(this));
		tipDialog.show();
	}
}
