/*
 * Shows a paged box ranking. loadRanks asks for the next page, starting at rankItems.size() and
 * taking PAGE_SIZE rows, and hands the request RankHandler with code 20112. Replies go through
 * updateRankList, which replaces the list, or showFilteredRanks, which appends. rankItems and rows
 * grow together, so one list position indexes both.
 */
package com.almefen.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.almefen.model.BoxInfo;
import com.almefen.network.ApiUrls;
import com.almefen.network.task.BoxRequestTask;
import com.mobile.ktv.chang.R;

import java.util.ArrayList;
import java.util.List;

import voice.activity.BaseActivity;
import voice.entity.LocalUsers;
import voice.view.RefreshLayout;

/**
 * The box ranking (20112), paged: pull to reload, load more to append the next page.
 */
public class BoxRankActivity extends BaseActivity {
	public boolean isCurrentRank;
	public View loadingView;
	/**
	 * Listed boxes in display order. Its size is the begin offset of the next request and the rank
	 * number printed in each row.
	 */
	public List<BoxInfo> rankItems = new ArrayList<BoxInfo>();
	public RefreshLayout refreshLayout;
	private ListView listView;
	private ArrayAdapter<String> adapter;
	/**
	 * Backing list of the ArrayAdapter. It holds one text row per rankItems entry, at the same
	 * index.
	 */
	private List<String> rows = new ArrayList<String>();
	private Handler handler = new RankHandler(this);
	private static final int PAGE_SIZE = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_box_rank);
		loadingView = findViewById(R.id.loading);
		refreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout);
		listView = (ListView) findViewById(R.id.rank_list);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new RankItemClickListener(this));
		refreshLayout.setOnRefreshListener(new RankReloadListener(this));
		refreshLayout.setOnLoadListener(new RankStartListener(this));
		findViewById(R.id.back_button).setOnClickListener(new RankCloseClickListener(this));
		loadingView.setVisibility(View.VISIBLE);
		loadRanks();
	}

	/** Requests the page after the rows already shown. */
	public void loadRanks() {
		// After two full pages rankItems.size() is 40, so the query asks for begin=40&num=20.
		// Skipped duplicates lower the size, so a later page can overlap rooms already shown.
		new BoxRequestTask(handler, 20112, ApiUrls.getRankingRoomListPath, "?uid=" + LocalUsers.getCurrentUserId()
				+ "&begin=" + rankItems.size() + "&num=" + PAGE_SIZE, BoxRequestTask.RESULT_BOX_LIST)
				.execute(new Object[0]);
	}

	/** Load more: the next page is appended. */
	public void startRankTimer() {
		loadRanks();
	}

	/**
	 * Both lists are cleared and the adapter is notified at once, so the ListView never reads a
	 * count that no longer matches rows.
	 */
	static void clearRankList(BoxRankActivity activity) {
		activity.rankItems.clear();
		activity.rows.clear();
		activity.adapter.notifyDataSetChanged();
	}

	/** Replaces the list with the page. */
	static void updateRankList(BoxRankActivity activity, List<BoxInfo> list) {
		// The list is cleared first, so duplicates are only filtered within the new page itself.
		clearRankList(activity);
		activity.showFilteredRanks(list);
	}

	/** Appends the page, skipping rooms already listed. */
	public void showFilteredRanks(List<BoxInfo> list) {
		for (BoxInfo box : list) {
			boolean known = false;
			for (BoxInfo shown : rankItems) {
				// Every shown box is compared by roomId with ==. A page of m boxes against n shown
				// ones costs n times m checks.
				known |= shown.roomId == box.roomId;
			}
			if (!known) {
				rankItems.add(box);
				// The rank is the size after the add. The third box kept reads "3. name  LV5".
				rows.add(rankItems.size() + ". " + box.roomName + "  LV" + box.roomLevel);
			}
		}
		// One notify after the whole page, not one per row.
		adapter.notifyDataSetChanged();
	}
}
