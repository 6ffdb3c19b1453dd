/*
 * Click handler that builds an ExchangeTask from the activity's handler, user id, box id, account
 * type, exchange amount and exchange type, stores it on the activity and runs it.
 */
package com.almefen.activity;

import android.view.View;

import com.almefen.network.task.ExchangeTask;

final class StartTaskClickListener implements View.OnClickListener {
	final UpgradeBoxConfirmListener owner;
	StartTaskClickListener(final UpgradeBoxConfirmListener l) {
		owner = l;
	}
	@Override
	public final void onClick(View v) {
		owner.activity.exchangeTask = new ExchangeTask(owner.activity.handler, owner.activity.userInfo.userId, owner.activity.boxId, owner.activity.userInfo.accounttypeid, owner.activity.exchangeAmount, owner.activity.exchangeType);
		owner.activity.exchangeTask.execute(new Void[0]);
	}
}
