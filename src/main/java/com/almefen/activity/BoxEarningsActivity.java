/*
 * Requests yesterday's earnings of the current user's boxes through BoxRequestTask, with message
 * 20177 sent to BoxEarningsHandler. refreshBoxEarnings turns each BoxEarningsYestInfo into one
 * text row. earningsList and rows are filled together, so position i in the list view is entry i
 * of earningsList.
 */
package com.almefen.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.almefen.model.BoxEarningsYestInfo;
import com.almefen.network.ApiUrls;
import com.almefen.network.task.BoxRequestTask;
import com.mobile.ktv.chang.R;

import java.util.ArrayList;
import java.util.List;

import voice.activity.BaseActivity;
import voice.entity.LocalUsers;
import voice.entity.UserAccounts;

/**
 * Yesterday's earnings of each box the user owns (20177); a box opens its earnings history.
 * With no box, the create button leads to CreateBoxActivity.
 */
public class BoxEarningsActivity extends BaseActivity {
	public ArrayAdapter<String> adapter;
	public List<BoxEarningsYestInfo> earningsList = new ArrayList<BoxEarningsYestInfo>();
	public View progressBar;
	public UserAccounts userInfo;
	private List<String> rows = new ArrayList<String>();
	private View emptyView;
	private Handler handler = new BoxEarningsHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_box_earnings);
		// The request below reads userInfo.userId, so a current user must be set before this
		// screen opens.
		userInfo = LocalUsers.getInstance().currentUser;
		progressBar = findViewById(R.id.loading);
		emptyView = findViewById(R.id.empty_view);
		ListView listView = (ListView) findViewById(R.id.earnings_list);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new HistoryItemClickListener(this));
		findViewById(R.id.create_box_button).setOnClickListener(new BoxEarningsCreateListener(this));
		progressBar.setVisibility(View.VISIBLE);
		new BoxRequestTask(handler, 20177, ApiUrls.roomYesterdayStatisticsPath, "?uid=" + userInfo.userId,
				BoxRequestTask.RESULT_EARNINGS).execute(new Object[0]);
	}

	/** Shows the list, or the empty view when there is none (null on error). */
	public void refreshBoxEarnings(ArrayList list) {
		earningsList.clear();
		rows.clear();
		if (list != null) {
			for (Object item : list) {
				BoxEarningsYestInfo info = (BoxEarningsYestInfo) item;
				earningsList.add(info);
				// Each row holds the room name, coins and experience, separated by two spaces,
				// e.g. "Room A  120  35".
				rows.add(info.roomName + "  " + info.coin + "  " + info.exp);
			}
		}
		// A null list (an error) and an empty list both show the empty view.
		emptyView.setVisibility(earningsList.isEmpty() ? View.VISIBLE : View.GONE);
		adapter.notifyDataSetChanged();
	}
}
