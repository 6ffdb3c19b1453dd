/*
 * Pages through one box's earnings records. loadHistory starts an EarningsHistoryTask for the
 * current page. showOwnerRecord and showVisitorRecord take a result RoomInfo: they append its
 * records, advance page and post 6002. showRecords rebuilds the text rows from a list of records.
 * resetHistory returns to page 1 for a refresh.
 */
package com.almefen.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.almefen.model.BoxEarningsRecord;
import com.almefen.model.RoomInfo;
import com.almefen.network.task.EarningsHistoryTask;
import com.mobile.ktv.chang.R;

import java.util.ArrayList;
import java.util.List;

import voice.activity.BaseActivity;
import voice.view.RefreshLayout;

/**
 * A box's earnings records (20178), paged. Mode 0 is the owner's view from BoxEarningsActivity;
 * mode 1, from the room menu, shows the records without the owner's totals.
 */
public class BoxEarningsHistoryActivity extends BaseActivity {
	public long ownerId;
	public int boxId;
	/**
	 * The next page to request, starting at 1. It advances only when a page returns records, so an
	 * empty or failed page is requested again on the next load.
	 */
	public int page = 1;
	/**
	 * True only for mode 0, which is also the default; any other mode value gives false.
	 */
	public boolean isOwner;
	public View loadingView;
	public Handler handler = new EarningsHistoryHandler(this);
	public EarningsHistoryTask historyTask;
	public ArrayList<BoxEarningsRecord> records = new ArrayList<BoxEarningsRecord>();
	private List<String> rows = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private TextView totalText;

	/**
	 * Mode 0 opens the owner's view. onCreate reads these extras back with defaults of 0.
	 */
	public static void launch(Context context, long uid, int roomId, int mode) {
		Intent intent = new Intent(context, BoxEarningsHistoryActivity.class);
		intent.putExtra("uid", uid);
		intent.putExtra("roomid", roomId);
		intent.putExtra("mode", mode);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_box_earningshistory);
		ownerId = getIntent().getLongExtra("uid", 0);
		boxId = getIntent().getIntExtra("roomid", 0);
		// When the mode extra is missing it defaults to 0, so the owner view is the default.
		isOwner = getIntent().getIntExtra("mode", 0) == 0;
		loadingView = findViewById(R.id.loading);
		totalText = (TextView) findViewById(R.id.total_income);
		ListView listView = (ListView) findViewById(R.id.record_list);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows);
		listView.setAdapter(adapter);
		((RefreshLayout) findViewById(R.id.refresh_layout)).setOnRefreshListener(new EarningsReloadListener(this));
		findViewById(R.id.refresh_button).setOnClickListener(new EarningsRefreshClickListener(this));
		loadHistory();
	}

	/** Loads the next page. */
	public void loadHistory() {
		loadingView.setVisibility(View.VISIBLE);
		// A new task is created for each load and gets the page number as it is now.
		historyTask = new EarningsHistoryTask(ownerId, boxId, page, handler);
		historyTask.execute(new Void[0]);
	}

	/** Starts again from the first page. */
	static void resetHistory(BoxEarningsHistoryActivity activity) {
		// Only resets the paging state; a load must follow for the list to change.
		activity.page = 1;
		activity.records.clear();
	}

	static void showOwnerRecord(BoxEarningsHistoryActivity activity, RoomInfo result) {
		if (result != null) {
			// The totals line is set only here and not in showVisitorRecord, and a null result
			// leaves it unchanged.
			activity.totalText.setText(result.roomName + "  " + result.roomIncomeSumCoin);
		}
		showVisitorRecord(activity, result);
	}

	/** Appends the page's records; null (an error) shows what is there. */
	static void showVisitorRecord(BoxEarningsHistoryActivity activity, RoomInfo result) {
		if (result != null && result.records != null && !result.records.isEmpty()) {
			activity.records.addAll(result.records);
			activity.page++;
		}
		// 6002 is posted even when nothing was appended, so the display refresh runs after every
		// load, failed ones included.
		activity.handler.sendEmptyMessage(6002);
	}

	static void showRecords(BoxEarningsHistoryActivity activity, List<BoxEarningsRecord> records) {
		activity.rows.clear();
		// The rows are rebuilt from the given list each time, not appended; e.g. two records give
		// two rows of "date  coin  exp".
		for (BoxEarningsRecord record : records) {
			activity.rows.add(record.date + "  " + record.coin + "  " + record.exp);
		}
		activity.adapter.notifyDataSetChanged();
	}
}
