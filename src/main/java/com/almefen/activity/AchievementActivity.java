/*
 * Shows the signed-in user's achievements. onCreate binds the views and starts UserAchievementTask
 * with the current user id, whose results go to AchievementHandler; taps on list rows go to
 * AchievementItemClickListener. refreshLevelInfo fills the user-level header from a UserAccounts
 * and measures experience from the current level's threshold.
 */
package com.almefen.activity;

import com.mobile.ktv.chang.R;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import com.almefen.adapter.WorkListAdapter;
import com.almefen.model.UserLevelInfo;
import com.almefen.network.task.UserAchievementTask;

import voice.activity.BaseActivity;
import voice.entity.LocalUsers;
import voice.entity.UserAccounts;

/**
 * The signed-in user's achievements (UserAchievementTask): the user level with its experience,
 * the room level, and the sing / consume / active entries, which expand on tap.
 */
public class AchievementActivity extends BaseActivity {
	/** The sing, consume and active entries (20144). */
	ArrayList<UserLevelInfo> dataList = new ArrayList<UserLevelInfo>();
	WorkListAdapter adapter;
	/** The user's own level and experience (20146). */
	UserAccounts levelInfo;
	View contentLayout;
	View emptyLayout;
	View levelLayout;
	View expLayout;
	TextView levelNameView;
	TextView levelView;
	TextView expView;
	ProgressBar progressBar;
	ListView listView;
	/**
	 * Created when the field is initialised, so it exists before onCreate starts the task that
	 * posts to it.
	 */
	private Handler handler = new AchievementHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_achievement);
		levelInfo = LocalUsers.getInstance().currentUser;
		contentLayout = findViewById(R.id.achievement_content);
		emptyLayout = findViewById(R.id.achievement_empty);
		levelLayout = findViewById(R.id.achievement_user_level_layout);
		expLayout = findViewById(R.id.achievement_room_level_layout);
		levelNameView = (TextView) findViewById(R.id.achievement_room_level_name);
		levelView = (TextView) findViewById(R.id.achievement_room_level);
		expView = (TextView) findViewById(R.id.achievement_room_exp);
		progressBar = (ProgressBar) findViewById(R.id.achievement_room_progress);
		listView = (ListView) findViewById(R.id.achievement_list);
		listView.setOnItemClickListener(new AchievementItemClickListener(this));
		long uid = LocalUsers.getCurrentUserId();
		// The same id is passed for both ids, so the achievements fetched are the viewer's own.
		new UserAchievementTask(this, handler, uid, uid).execute();
	}

	/** Shows the user's level and the experience gained within it. */
	static void refreshLevelInfo(AchievementActivity activity, UserAccounts info) {
		// Example: self_exp 150, curlevel_exp 100 and nextlevel_exp 300 give gained 50 and needed
		// 200. The text then reads 50/200 and the bar is at 25.
		int gained = info.self_exp - info.curlevel_exp;
		int needed = info.nextlevel_exp - info.curlevel_exp;
		((TextView) activity.findViewById(R.id.achievement_user_level)).setText("LV" + info.level);
		((TextView) activity.findViewById(R.id.achievement_user_exp)).setText(gained + "/" + needed);
		ProgressBar bar = (ProgressBar) activity.findViewById(R.id.achievement_user_progress);
		bar.setMax(100);
		// When needed is 0 or less, the bar shows full instead of dividing by zero. gained is not
		// clamped, so a value outside 0..needed is passed on as it is.
		bar.setProgress(needed > 0 ? (int) ((double) gained / needed * 100.0D) : 100);
	}
}
