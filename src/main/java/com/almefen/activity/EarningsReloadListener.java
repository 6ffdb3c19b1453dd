/*
 * Reload callback for the earnings history screen: it clears the held history and starts a fresh
 * EarningsHistoryTask with the activity's current owner id, box id, page and handler.
 */
package com.almefen.activity;

import android.os.AsyncTask;

import com.almefen.network.task.EarningsHistoryTask;
import voice.view.VoiceCallback;

final class EarningsReloadListener implements VoiceCallback {
	final BoxEarningsHistoryActivity owner;
	EarningsReloadListener(final BoxEarningsHistoryActivity activity) {
		owner = activity;
	}
	@Override
	public final void onComplete() {
		// Only restart once the previous request has finished
		if (null != owner.historyTask) {
			if (owner.historyTask.getStatus() == AsyncTask.Status.FINISHED) {
				BoxEarningsHistoryActivity.resetHistory(owner);
				owner.historyTask = new EarningsHistoryTask(owner.ownerId, owner.boxId, owner.page, owner.handler);
				owner.historyTask.execute(new Void[0]);
			}
		}
	}
}
