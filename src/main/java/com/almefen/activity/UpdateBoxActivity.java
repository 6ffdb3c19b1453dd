/*
 * Lists the levels the room's box can be upgraded to. onCreate takes the current user and room id
 * and starts two requests that share one UpdateBoxHandler: GetPartUserInfoTask for the user's
 * coins, and BoxRequestTask 20138 for the levels. initList turns the returned levels into text
 * rows and gives BoxItemClickListener the same list. The fields are public so the handler and the
 * listeners, each built with this activity, can use them.
 */
package com.almefen.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.almefen.model.BoxInfo;
import com.almefen.network.ApiUrls;
import com.almefen.network.task.BoxRequestTask;
import com.almefen.network.task.GetPartUserInfoTask;
import com.mobile.ktv.chang.R;

import java.util.ArrayList;
import java.util.List;

import voice.activity.BaseActivity;
import voice.entity.LocalUsers;
import voice.entity.UserAccounts;
import voice.util.NetworkState;

/**
 * Upgrade the room's box (from the room menu with "BoxInfo", "roomlevelName"): the user's coins
 * (20171) and the upgrade levels (20138); a level opens UpdateBoxIntroduceActivity.
 */
public class UpdateBoxActivity extends BaseActivity {
	public TextView countText;
	public View progressBar;
	public int roomId;
	public String roomLevelName;
	public BoxInfo selectedBox;
	public int selectedId;
	public int selectedLevel;
	public UserAccounts userInfo;
	private ListView levelList;
	private Handler handler = new UpdateBoxHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_update_box);
		userInfo = LocalUsers.getInstance().currentUser;
		BoxInfo boxInfo = (BoxInfo) getIntent().getSerializableExtra("BoxInfo");
		// A missing BoxInfo gives room id 0, which is still sent in the level query.
		roomId = boxInfo == null ? 0 : boxInfo.roomId;
		roomLevelName = getIntent().getStringExtra("roomlevelName");
		countText = (TextView) findViewById(R.id.coin_count);
		progressBar = findViewById(R.id.loading);
		levelList = (ListView) findViewById(R.id.level_list);
		findViewById(R.id.back_button).setOnClickListener(new UpdateBoxEnterRoomListener(this));
		findViewById(R.id.upgrade_button).setOnClickListener(new UpdateBoxUpgradeListener(this));
		// userInfo comes from LocalUsers' current user; if that is null, reading userId here
		// throws.
		new GetPartUserInfoTask(this, handler, userInfo.userId).execute(new Object[0]);
		upgradeRoomBox();
	}

	/** Loads the levels this room can be upgraded to (20138). */
	public void upgradeRoomBox() {
		progressBar.setVisibility(View.VISIBLE);
		// Request code 20138 separates this reply from the user-info reply on the shared handler.
		new BoxRequestTask(handler, 20138, ApiUrls.getUpgradeRoomInfoPath,
				"?uid=" + userInfo.userId + "&roomid=" + roomId, BoxRequestTask.RESULT_BOX_LIST).execute(new Object[0]);
	}

	/**
	 * True when NetworkState reports that no network is available.
	 */
	public boolean isNetworkError() {
		return !NetworkState.isNetworkAvailable(this);
	}

	public void initList(List<BoxInfo> list) {
		List<String> names = new ArrayList<String>();
		for (BoxInfo box : list) {
			// For example, level 3 named "Gold" costing 500 becomes "LV3 Gold  500", with two
			// spaces before the cost.
			names.add("LV" + box.roomLevel + " " + box.roomLevelName + "  " + box.coin);
		}
		levelList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		// The listener holds the same list, so a row position maps to its BoxInfo.
		levelList.setOnItemClickListener(new BoxItemClickListener(this, list));
	}
}
