/*
 * Describes one chosen box upgrade and, after confirmation, performs it with ExchangeTask.
 * onCreate copies the room id ("roomid") and the level's number, type, coin cost and id
 * ("Boxinfo") into plain int fields, then shows the level name and cost. The confirm listener and
 * UpgradeBoxHandler are both built with this activity and can read these public fields.
 */
package com.almefen.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.almefen.model.BoxInfo;
import com.almefen.network.task.ExchangeTask;
import com.mobile.ktv.chang.R;

import voice.activity.BaseActivity;
import voice.entity.LocalUsers;
import voice.entity.UserAccounts;

/**
 * Describes the chosen upgrade ("Boxinfo", "roomid") and, after confirmation, upgrades the room
 * with ExchangeTask (20151).
 */
public class UpdateBoxIntroduceActivity extends BaseActivity {
	public int boxId;
	public int boxLevel;
	public int upgradeType;
	public int exchangeAmount;
	public int exchangeType;
	public Dialog confirmDialog;
	public String confirmMessage;
	public ExchangeTask exchangeTask;
	public Handler handler = new UpgradeBoxHandler(this);
	public UserAccounts userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_update_box_introduce);
		userInfo = LocalUsers.getInstance().currentUser;
		// Defaults to 0 when the extra is missing.
		boxId = getIntent().getIntExtra("roomid", 0);
		// The key is "Boxinfo" with a lower-case i, unlike the "BoxInfo" key used by the other box
		// screens.
		BoxInfo level = (BoxInfo) getIntent().getSerializableExtra("Boxinfo");
		// Without a level, boxLevel, upgradeType, exchangeAmount and exchangeType stay 0, and the
		// two labels keep their laid-out text.
		if (level != null) {
			boxLevel = level.roomLevel;
			upgradeType = level.roomType;
			exchangeAmount = level.coin;
			// The level's id is kept as the exchange type.
			exchangeType = level.id;
			((TextView) findViewById(R.id.box_level_name)).setText(level.roomLevelName);
			((TextView) findViewById(R.id.box_coin)).setText("" + level.coin);
		}
		((TextView) findViewById(R.id.room_level_name)).setText(getIntent().getStringExtra("roomlevelName"));
		findViewById(R.id.back_button).setOnClickListener(new UpgradeBoxCloseListener(this));
		findViewById(R.id.upgrade_button).setOnClickListener(new UpgradeBoxConfirmListener(this));
	}
}
