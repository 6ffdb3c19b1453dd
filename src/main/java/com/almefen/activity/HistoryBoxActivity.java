/*
 * Rebuilds the list of boxes the user visited from the room ids saved in GlobalState. onCreate
 * starts one BoxRequestTask per saved id, each asking for that room's base info with the user's
 * id. Each reply with code 20165 carries one BoxInfo, which the Handler appends to the
 * SearchAdapter, so the list grows by one row per answer. A tap enters the box at that position in
 * boxes, the list the adapter was built with.
 */
package com.almefen.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.almefen.adapter.SearchAdapter;
import com.almefen.model.BoxInfo;
import com.almefen.network.ApiUrls;
import com.almefen.network.task.BoxRequestTask;
import com.mobile.ktv.chang.R;

import java.util.ArrayList;
import java.util.List;

import room.show.ListenRoom;
import voice.activity.BaseActivity;
import voice.entity.LocalUsers;
import voice.global.GlobalState;

/**
 * The boxes the user was in, from the saved box history (GlobalState.loadBoxHistory): each box's
 * details are fetched (getRoomBaseInfo, 20165) and listed in history order; a tap enters the box.
 */
public class HistoryBoxActivity extends BaseActivity {
	private List<BoxInfo> boxes = new ArrayList<BoxInfo>();
	private SearchAdapter adapter;
	private View emptyView;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Replies with another code or without a box are ignored, so a room whose request
			// fails just adds no row.
			if (msg.what == 20165 && msg.obj != null) {
				List<BoxInfo> box = new ArrayList<BoxInfo>();
				box.add((BoxInfo) msg.obj);
				adapter.addItems(box);
				// The empty view is hidden as soon as any box arrives.
				emptyView.setVisibility(View.GONE);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_box_history);
		emptyView = findViewById(R.id.empty_view);
		ListView listView = (ListView) findViewById(R.id.box_list);
		adapter = new SearchAdapter(this, boxes);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ListenRoom.enterRoom(HistoryBoxActivity.this, boxes.get(position));
			}
		});
		findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ArrayList<Integer> roomIds = GlobalState.loadBoxHistory();
		// With saved ids the empty view is hidden at once and stays hidden whatever the replies
		// turn out to be; with none it shows and no request is made.
		emptyView.setVisibility(roomIds.isEmpty() ? View.VISIBLE : View.GONE);
		// AsyncTasks run one after another, so the replies come back in history order.
		for (Integer roomId : roomIds) {
			new BoxRequestTask(handler, 20165, ApiUrls.getRoomBaseInfoPath, "?uid=" + LocalUsers.getCurrentUserId()
					+ "&roomid=" + roomId, BoxRequestTask.RESULT_BOX).execute(new Object[0]);
		}
	}
}
