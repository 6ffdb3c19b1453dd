/*
 * Shows a level-up popup over the activity's content, with the new level in the title and an
 * experience amount looked up for that level. Each constructor picks the level (the current user's
 * level plus one, or the one given) and looks up its amount. It then adds the popup through
 * showPopup and sets the GlobalState flags. The close, message and dim listeners use rootView,
 * activity, levelExpTable and lastClickTime through package access.
 */
package voice.login;

import com.mobile.ktv.chang.R;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

import voice.entity.LocalUsers;
import voice.global.GlobalState;

public final class LevelUpView {
	long lastClickTime = 0L;

	Activity activity;
	private int level;
	private int expGain;
	HashMap<Integer, Integer> levelExpTable;

	View rootView;
	private View dimView;
	private TextView expText;
	private TextView messageButton;
	private ImageView closeButton;
	private TextView titleText;

	public LevelUpView(Activity activity) {
		this.activity = activity;
		// Uses the current user's level plus one, so a user at level 4 gets the popup for level 5
		// with a gain of 50.
		level = LocalUsers.getCurrentUserLevel() + 1;
		expGain = getExpForLevel(this.level);

		showPopup(this.expGain, this.activity);

		GlobalState.popupSyncPending = true;
		GlobalState.popupNeedsRefresh = true;
	}

	public LevelUpView(Activity activity, int level) {
		this.activity = activity;
		this.level = level;
		expGain = getExpForLevel(this.level);

		showPopup(this.expGain, this.activity);

		GlobalState.popupSyncPending = true;
		GlobalState.popupNeedsRefresh = true;
	}

	private int getExpForLevel(int level) {
		// Rebuilds the table on each call: level 1 maps to 0, and levels 2 to 49 map to ten times
		// the level. For a level outside 1 to 49, get returns null and unboxing it throws a
		// NullPointerException.
		levelExpTable = new HashMap<Integer, Integer>();
		levelExpTable.put(1, 0);
		levelExpTable.put(2, 20);
		levelExpTable.put(3, 30);
		levelExpTable.put(4, 40);
		levelExpTable.put(5, 50);
		levelExpTable.put(6, 60);
		levelExpTable.put(7, 70);
		levelExpTable.put(8, 80);
		levelExpTable.put(9, 90);
		levelExpTable.put(10, 100);
		levelExpTable.put(11, 110);
		levelExpTable.put(12, 120);
		levelExpTable.put(13, 130);
		levelExpTable.put(14, 140);
		levelExpTable.put(15, 150);
		levelExpTable.put(16, 160);
		levelExpTable.put(17, 170);
		levelExpTable.put(18, 180);
		levelExpTable.put(19, 190);
		levelExpTable.put(20, 200);
		levelExpTable.put(21, 210);
		levelExpTable.put(22, 220);
		levelExpTable.put(23, 230);
		levelExpTable.put(24, 240);
		levelExpTable.put(25, 250);
		levelExpTable.put(26, 260);
		levelExpTable.put(27, 270);
		levelExpTable.put(28, 280);
		levelExpTable.put(29, 290);
		levelExpTable.put(30, 300);
		levelExpTable.put(31, 310);
		levelExpTable.put(32, 320);
		levelExpTable.put(33, 330);
		levelExpTable.put(34, 340);
		levelExpTable.put(35, 350);
		levelExpTable.put(36, 360);
		levelExpTable.put(37, 370);
		levelExpTable.put(38, 380);
		levelExpTable.put(39, 390);
		levelExpTable.put(40, 400);
		levelExpTable.put(41, 410);
		levelExpTable.put(42, 420);
		levelExpTable.put(43, 430);
		levelExpTable.put(44, 440);
		levelExpTable.put(45, 450);
		levelExpTable.put(46, 460);
		levelExpTable.put(47, 470);
		levelExpTable.put(48, 480);
		levelExpTable.put(49, 490);

		return levelExpTable.get(level).intValue();
	}

	private void showPopup(int expGain, Activity activity) {
		// Inflates without a parent, then adds the view as the last child of the activity's
		// content frame, so it is drawn above the existing content.
		rootView = activity.getLayoutInflater().inflate(
				2130903141, null);
		rootView.setVisibility(View.VISIBLE);
		dimView = rootView.findViewById(2131362466);
		expText = (TextView) rootView.findViewById(2131362484);
		messageButton = (TextView) rootView.findViewById(2131362477);
		closeButton = (ImageView) rootView.findViewById(2131362478);
		titleText = (TextView) rootView.findViewById(2131362479);

		((ViewGroup) activity.findViewById(android.R.id.content))
				.addView(rootView);

		// The title reads the level field rather than an argument, so the constructor must set
		// level before calling showPopup.
		titleText.setText("恭喜您的账号升级到LV" + level);
		expText.setText("+ " + expGain);

		closeButton.setOnClickListener(new LevelUpCloseListener(this));

		messageButton.setOnClickListener(new LevelUpMessageListener(this));

		// The dim view gets an empty listener so taps on the background are consumed.
		dimView.setOnClickListener(new LevelUpDimListener(this));
	}

}
