/*
 * Starts a FetchListTask for the target user's id, whose reply goes to the owner's handler, first
 * cancelling an earlier task still in RUNNING state.
 */
package voice.activity;

import android.os.AsyncTask;

import com.almefen.network.task.FetchListTask;

final class SearchUserTaskRunnable implements Runnable {
	final SearchPerson owner;
	@Override
	public void run() {
		if (owner.searchTask != null && owner.searchTask.getStatus() == AsyncTask.Status.RUNNING) {
			owner.searchTask.cancel(true);
		}
		// When offline no new task starts, though a running one has already been cancelled.
		if (!owner.isOffline()) {
			owner.searchTask = new FetchListTask(owner.handler, String.valueOf(owner.targetUser.userId));
			owner.searchTask.execute();
		}
		
	}
	SearchUserTaskRunnable(SearchPerson owner) {
		this.owner = owner;
	}

}
