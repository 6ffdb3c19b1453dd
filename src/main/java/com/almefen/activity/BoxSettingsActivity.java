/*
 * Loads the entry permission of the room being listened to and mirrors it in two switches.
 * onCreate sends request 20184 with SettingsHandler. applySettings copies the result into
 * micSwitch, pwdSwitch and permission. The help button opens an explanation dialog.
 */
package com.almefen.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.CompoundButton;

import com.almefen.model.BoxSettingsInfo;
import com.almefen.network.ApiUrls;
import com.almefen.network.task.BoxRequestTask;
import com.mobile.ktv.chang.R;

import voice.activity.BaseActivity;
import voice.entity.LocalUsers;
import voice.global.GlobalState;
import voice.util.DialogFactory;

/**
 * The room's entry permission (20184): open to all (0), normal (1) or with password (2).
 */
public class BoxSettingsActivity extends BaseActivity {
	public CompoundButton micSwitch;
	public CompoundButton pwdSwitch;
	/**
	 * Stays 1 until applySettings overwrites it with the server value.
	 */
	public int permission = 1;
	private Handler handler = new SettingsHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_box_settings);
		micSwitch = (CompoundButton) findViewById(R.id.open_switch);
		pwdSwitch = (CompoundButton) findViewById(R.id.password_switch);
		micSwitch.setOnCheckedChangeListener(new SettingsSwitchListener(this));
		pwdSwitch.setOnCheckedChangeListener(new SettingsCheckListener(this));
		findViewById(R.id.help_button).setOnClickListener(new SettingsClickListener(this));
		// roomId falls back to 0 when there is no current room or no room info. The request is
		// still sent.
		int roomId = GlobalState.currentListenRoom == null || GlobalState.currentListenRoom.roomInfo == null ? 0
				: GlobalState.currentListenRoom.roomInfo.roomId;
		new BoxRequestTask(handler, 20184, ApiUrls.roomSettingPath, "?uid=" + LocalUsers.getCurrentUserId()
				+ "&roomid=" + roomId, BoxRequestTask.RESULT_SETTINGS).execute(new Object[0]);
	}

	static void applySettings(BoxSettingsActivity activity, BoxSettingsInfo info) {
		// A null result leaves both switches and permission as they were.
		if (info == null) {
			return;
		}
		// Permission 0 checks only micSwitch, 2 checks only pwdSwitch, and 1 leaves both
		// unchecked.
		activity.micSwitch.setChecked(info.enterRoomPermission == 0);
		activity.pwdSwitch.setChecked(info.enterRoomPermission == 2);
		activity.permission = info.enterRoomPermission;
	}

	/** Explains a setting: 3 is the entry permission. */
	public void showSettingDialog(int which) {
		// Every value of which shows the same permission help text.
		DialogFactory.showMessageDialog(this, getString(R.string.BoxSettingsPermissionHelp));
	}
}
