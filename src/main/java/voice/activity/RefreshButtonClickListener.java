/*
 * Checks the network through MySpace, toggles infoNoNetView and, when online, starts
 * UserAchievementTask, whose answer goes to owner.infoUpdateHandler.
 */
package voice.activity;

import android.view.View;

import com.almefen.network.task.UserAchievementTask;

import voice.entity.LocalUsers;

/**
 * Reloads the achievements page when online; offline it shows the no-network view.
 */
final class RefreshButtonClickListener implements View.OnClickListener {
	final MySpace owner;

	RefreshButtonClickListener(MySpace owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		if (owner.isOffline()) {
			owner.infoNoNetView.setVisibility(View.VISIBLE);
			return;
		}
		owner.infoNoNetView.setVisibility(View.GONE);
		// The same current user id fills both id arguments.
		new UserAchievementTask(owner, owner.infoUpdateHandler, LocalUsers.getCurrentUserId(),
				LocalUsers.getCurrentUserId()).execute();
	}
}
