/*
 * Searches boxes by the keyword in the "information" extra and lists the matches; tapping a row
 * enters that box through ListenRoom. onCreate shows the loading view and starts a BoxRequestTask
 * with request code 20161. The handler hides the loading view, then either adds the returned list
 * to the adapter (on 20161) or shows an error toast for any other code. Last it toggles the empty
 * view. The adapter and the click listener share the boxes list, so a row position indexes
 * straight into it.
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

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import room.show.ListenRoom;
import voice.activity.BaseActivity;
import voice.entity.LocalUsers;
import voice.util.ToastUtil;

/**
 * The boxes whose name or id match the words typed in the box hall (extra "information"),
 * from searchRoom (20161); a tap enters the box.
 */
public class SearchBoxActivity extends BaseActivity {
	/**
	 * Passed to SearchAdapter, read by position in onItemClick, and checked by the empty-view test
	 * after each reply.
	 */
	private List<BoxInfo> boxes = new ArrayList<BoxInfo>();
	private SearchAdapter adapter;
	private View loadingView;
	private View emptyView;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadingView.setVisibility(View.GONE);
			// A successful reply arrives with what equal to the request code; any other value is
			// passed to the toast as an error code.
			if (msg.what == 20161) {
				adapter.addItems((List<BoxInfo>) msg.obj);
			} else {
				ToastUtil.showErrorToast(SearchBoxActivity.this, msg.what);
			}
			// This runs after both branches, so a failed search on an empty list still shows the
			// empty view.
			emptyView.setVisibility(boxes.isEmpty() ? View.VISIBLE : View.GONE);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_box_search);
		String keyword = getIntent().getStringExtra("information");
		// A missing extra becomes an empty keyword, so neither the label nor URLEncoder.encode
		// gets null.
		keyword = keyword == null ? "" : keyword;
		((TextView) findViewById(R.id.search_keyword)).setText(keyword);
		loadingView = findViewById(R.id.loading);
		emptyView = findViewById(R.id.empty_view);
		ListView listView = (ListView) findViewById(R.id.box_list);
		adapter = new SearchAdapter(this, boxes);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ListenRoom.enterRoom(SearchBoxActivity.this, boxes.get(position));
			}
		});
		findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		loadingView.setVisibility(View.VISIBLE);
		// The one-argument URLEncoder.encode uses the platform default charset; for example "a b"
		// is sent as "a+b". The reply reaches handler with what 20161.
		new BoxRequestTask(handler, 20161, ApiUrls.searchRoomPath, "?uid=" + LocalUsers.getCurrentUserId()
				+ "&keyword=" + URLEncoder.encode(keyword), BoxRequestTask.RESULT_BOX_LIST).execute(new Object[0]);
	}
}
