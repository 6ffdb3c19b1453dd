package voice.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.almefen.activity.AchievementActivity;

/**
 * Tapping a level row of the achievements page opens the achievement (title) settings.
 */
final class AchievementItemClickListener implements AdapterView.OnItemClickListener {
	final MySpace owner;

	AchievementItemClickListener(MySpace owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Every row opens the same screen; position and id are not used.
		owner.startActivity(new Intent(owner, AchievementActivity.class));
	}
}
