/*
 * Shows one box chart. The "type" extra picks an index into PATHS and TITLES, which line up entry
 * by entry. onCreate requests that path with code 20163. The anonymous handler hides the loading
 * view, then adds the boxes to the adapter or shows an error toast. A tap enters the box at that
 * position in boxes.
 */
package com.almefen.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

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
import voice.util.ToastUtil;

/**
 * One of the box hall's charts, chosen by the int extra "type": 1 the overall chart, 2 wealth
 * (by spending), 3 popularity, 4 level. The chart's boxes arrive as 20163; a tap enters the box.
 */
public class ChartsBoxActivity extends BaseActivity {
	/**
	 * Index i serves type i+1, so PATHS and TITLES must keep the same order.
	 */
	private static final String[] PATHS = { ApiUrls.getRoomListByTotalPath, ApiUrls.getRoomListByConsumePath,
			ApiUrls.getHotRoomListPath, ApiUrls.getRoomLevelRankingPath };
	private static final String[] TITLES = { "包厢总榜", "财富榜", "人气榜", "等级榜" };
	/**
	 * Handed to SearchAdapter and read by position in the item click listener.
	 */
	private List<BoxInfo> boxes = new ArrayList<BoxInfo>();
	private SearchAdapter adapter;
	private View loadingView;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Hidden on success and on error alike.
			loadingView.setVisibility(View.GONE);
			if (msg.what == 20163) {
				// For 20163, msg.obj is cast unchecked to the list of boxes.
				adapter.addItems((List<BoxInfo>) msg.obj);
			} else {
				ToastUtil.showErrorToast(ChartsBoxActivity.this, msg.what);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_chart);
		int type = getIntent().getIntExtra("type", 1);
		// Type 3 gives index 2, the hot room path and its title. Type 0 or 7 falls back to index
		// 0, the overall chart.
		int index = type >= 1 && type <= PATHS.length ? type - 1 : 0;
		((TextView) findViewById(R.id.title_text)).setText(TITLES[index]);
		loadingView = findViewById(R.id.loading);
		ListView listView = (ListView) findViewById(R.id.box_list);
		adapter = new SearchAdapter(this, boxes);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ListenRoom.enterRoom(ChartsBoxActivity.this, boxes.get(position));
			}
		});
		findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		loadingView.setVisibility(View.VISIBLE);
		// One request with only the uid. There is no paging here.
		new BoxRequestTask(handler, 20163, PATHS[index], "?uid=" + LocalUsers.getCurrentUserId(),
				BoxRequestTask.RESULT_BOX_LIST).execute(new Object[0]);
	}
}
