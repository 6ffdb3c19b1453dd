/*
 * Builds the settings screen and starts a login refresh task. onCreate hides the right-hand
 * loading area, sets the title, and checks three boxes from the AppStatus.settings flags. It then
 * hands click and check events to listener classes, each of which receives this activity.
 * startLoginTask picks a login type and credential from the current local user, formats the
 * device's raw time zone offset, and runs a UserLoginTask that reports to the shared handler. The
 * account and loginTask fields hold that state, and clearLoginTask sets loginTask back to null.
 */
package com.almefen.activity;

import com.mobile.ktv.chang.R;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.TimeZone;

import com.almefen.i.UserLoginTask;

import voice.activity.BaseActivity;
import voice.entity.LocalUsers;
import voice.entity.UserAccounts;
import voice.global.AppStatus;

public class SettingsActivity extends BaseActivity {
	private RelativeLayout headerLayout;
	private RelativeLayout loadingLayout;
	private TextView titleView;
	private Button feedbackButton;
	private Button aboutButton;
	private Button logoutButton;
	private CheckBox notifyCheckBox;
	private CheckBox soundCheckBox;
	private CheckBox autoPlayCheckBox;

	/**
	 * Set by startLoginTask from LocalUsers' current user; its userId is what the login task is
	 * given.
	 */
	UserAccounts account;
	/**
	 * Holds the running task between startLoginTask and clearLoginTask.
	 */
	UserLoginTask loginTask;

	/**
	 * Built with this activity during instance initialisation, and passed to UserLoginTask so the
	 * task's results come back here.
	 */
	Handler handler = new SettingsHandler(this);

	/**
	 * Left-pads with zeros to at least two digits, for example 5 gives "05" and 12 gives "12";
	 * with three or more digits the loop runs zero times and the value is appended whole.
	 */
	static void appendTwoDigits(final StringBuilder sb, final int value) {
		final String strvalue = Integer.toString(value);
		final int length = strvalue.length();

		for (int i = 0; i < 2 - length; i++) {
			sb.append('0');
		}
		sb.append(strvalue);
	}

	/**
	 * Static so the package's helper classes can drop the task reference.
	 */
	static void clearLoginTask(final SettingsActivity activity) {
		activity.loginTask = null;
	}

	/**
	 * Starts the task with the account's credential and the device's
	 * raw offset formatted as "GMT+hh:mm".
	 */
	static void startLoginTask(final SettingsActivity activity) {
		// Mapping: ids 1, 2 and 6 send the token, ids 3 and 5 send pwd, and type equals the id;
		// any other id, or no logged-in user, gives type 0 with an empty credential.
		int type = 1;
		activity.account = LocalUsers.getInstance().currentUser;
		String credential = "";
		if (LocalUsers.isLoggedIn()) {
			if (activity.account.accounttypeid == 1) {
				credential = activity.account.token;
			} else if (activity.account.accounttypeid == 2) {
				credential = activity.account.token;
				type = 2;
			} else if (activity.account.accounttypeid == 3) {
				credential = activity.account.pwd;
				type = 3;
			} else if (activity.account.accounttypeid == 5) {
				credential = activity.account.pwd;
				type = 5;
			} else if (activity.account.accounttypeid == 6) {
				type = 6;
				credential = activity.account.token;
			} else {
				type = 0;
			}
		} else {
			type = 0;
		}

		// The raw offset is in milliseconds and excludes daylight saving, so dividing by 60000
		// gives minutes: +5:30 is 19800000 ms, which gives 330 and "GMT+05:30".
		int offset = TimeZone.getTimeZone(TimeZone.getDefault().getID()).getRawOffset() / 60000;
		char sign = '+';
		// The sign is split off so the hour and minute parts are formatted from a non-negative
		// value: -18000000 ms gives -300, then '-' and 300, which gives "GMT-05:00".
		if (offset < 0) {
			sign = '-';
			offset = -offset;
		}
		// Capacity 9 is the length of "GMT+hh:mm".
		final StringBuilder sb = new StringBuilder(9);
		sb.append("GMT");
		sb.append(sign);
		appendTwoDigits(sb, offset / 60);
		sb.append(':');
		appendTwoDigits(sb, offset % 60);
		final String timeZone = sb.toString();

		activity.loginTask = new UserLoginTask(activity.handler, activity.account.userId, type, credential, timeZone);
		activity.loginTask.execute();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_user_settings);
		headerLayout = (RelativeLayout) findViewById(R.id.header);
		loadingLayout = (RelativeLayout) findViewById(R.id.right_button);
		titleView = (TextView) findViewById(R.id.title);
		feedbackButton = (Button) findViewById(R.id.button_feedback);
		aboutButton = (Button) findViewById(R.id.button_about);
		logoutButton = (Button) findViewById(R.id.logout);
		notifyCheckBox = (CheckBox) findViewById(R.id.Notification);
		soundCheckBox = (CheckBox) findViewById(R.id.Auxiliary);
		autoPlayCheckBox = (CheckBox) findViewById(R.id.auto_play_network);
		loadingLayout.setVisibility(View.GONE);
		titleView.setText(R.string.settings);

		// Any nonzero flag counts as enabled; the same rule applies to the sound and auto-play
		// flags.
		if (AppStatus.settings.notifyEnabled == 0) {
			notifyCheckBox.setChecked(false);
		} else {
			notifyCheckBox.setChecked(true);
		}

		if (AppStatus.settings.soundEnabled == 0) {
			soundCheckBox.setChecked(false);
		} else {
			soundCheckBox.setChecked(true);
		}

		if (AppStatus.settings.autoPlayEnabled == 0) {
			autoPlayCheckBox.setChecked(false);
		} else {
			autoPlayCheckBox.setChecked(true);
		}

		// Each listener gets this activity so it can reach the activity's fields and static
		// helpers.
		headerLayout.setOnClickListener(new SettingsHeaderClickListener(this));

		notifyCheckBox.setOnCheckedChangeListener(new SettingsNotifyCheckListener(this));

		soundCheckBox.setOnCheckedChangeListener(new SettingsSoundCheckListener(this));

		autoPlayCheckBox.setOnCheckedChangeListener(new SettingsAutoPlayCheckListener(this));

		feedbackButton.setOnClickListener(new SettingsFeedbackClickListener(this));

		aboutButton.setOnClickListener(new SettingsAboutClickListener(this));

		logoutButton.setOnClickListener(new SettingsLogoutClickListener(this));

	}

}
