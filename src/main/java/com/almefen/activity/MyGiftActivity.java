/*
 * Lists the gifts the user received, a page at a time. onCreate requests the first page with
 * GetBoxListTask starting at 1. loadNextPage sets listMode to 2 and requests from the current
 * count plus one, for example 21 with 20 gifts shown. setGiftList replaces the list and adapter,
 * appendGiftList adds to them, and dismissProgress hides the spinner and ends the list's load-more
 * state.
 */
package com.almefen.activity;

import android.os.Bundle;
import android.view.View;
import com.almefen.adapter.UserListAdapter;
import com.almefen.network.task.GetBoxListTask;
import com.mobile.ktv.chang.R;
import java.util.ArrayList;
import java.util.List;
import voice.activity.BaseActivity;
import com.almefen.model.GiftRecord;
import voice.entity.LocalUsers;
import voice.view.LoadMoreListView;

/**
 * 我收到的礼物，分页加载。
 */
public class MyGiftActivity extends BaseActivity {

	UserListAdapter adapter;
	// 1 第一页（替换列表），2 下一页（追加）
	int listMode = 1;
	private List<GiftRecord> gifts = new ArrayList<GiftRecord>();
	private LoadMoreListView listView;
	private View progressView;
	private MyGiftHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_my_gift);
		handler = new MyGiftHandler(this);
		progressView = findViewById(R.id.progress_view);
		listView = (LoadMoreListView) findViewById(R.id.gift_list);
		listView.setOnLoadMoreListener(new MyGiftLoadListener(this));
		findViewById(R.id.back_button).setOnClickListener(new MyGiftBackClickListener(this));
		new GetBoxListTask(handler, LocalUsers.getCurrentUserId(), 1).execute();
	}

	void loadNextPage() {
		listMode = 2;
		new GetBoxListTask(handler, LocalUsers.getCurrentUserId(), gifts.size() + 1).execute();
	}

	static void dismissProgress(MyGiftActivity activity) {
		activity.progressView.setVisibility(View.GONE);
		activity.listView.onLoadMoreComplete();
	}

	/**
	 * The adapter is rebuilt over the new list, so later appends to gifts show in it after
	 * notifyDataSetChanged.
	 */
	static void setGiftList(MyGiftActivity activity, ArrayList<GiftRecord> list) {
		activity.gifts = list;
		activity.adapter = new UserListAdapter(activity, list);
		activity.listView.setAdapter(activity.adapter);
	}

	static void appendGiftList(MyGiftActivity activity, ArrayList<GiftRecord> list) {
		// Needs setGiftList to have run first, since adapter is null until then.
		activity.gifts.addAll(list);
		activity.adapter.notifyDataSetChanged();
	}
}
