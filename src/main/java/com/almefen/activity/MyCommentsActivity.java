/*
 * Lists the comments the user received in boxes, loaded page by page into a LoadMoreListView.
 * onCreate sets MyCommentsRefreshListener as the load-more listener and calls its onLoadMore once
 * to fetch the first page; callbackHandler holds a MyCommentsHandler for this activity.
 * setFirstPageComments replaces the list and adapter and marks firstPageLoaded, appendComments
 * adds to the existing list, and a tap enters the comment's box when it has one.
 */
package com.almefen.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import com.almefen.adapter.HistoryAdapter;
import com.almefen.network.task.CommentListTask;
import com.mobile.ktv.chang.R;
import java.util.ArrayList;
import java.util.List;
import room.show.ListenRoom;
import voice.activity.BaseActivity;
import voice.entity.BoxRecord;
import voice.entity.LocalUsers;
import voice.entity.UserAccounts;
import voice.view.LoadMoreListView;

/**
 * 我在包厢收到的评论；点一条进入那条评论所在的包厢。
 */
public class MyCommentsActivity extends BaseActivity {

	HistoryAdapter adapter;
	Handler callbackHandler;
	boolean firstPageLoaded = false;
	boolean loadEnabled = true;
	CommentListTask loadTask;
	UserAccounts user;
	private List<BoxRecord> comments = new ArrayList<BoxRecord>();
	private LoadMoreListView listView;
	private View progressView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_msg_comment);
		user = LocalUsers.getInstance().currentUser;
		callbackHandler = new MyCommentsHandler(this);
		progressView = findViewById(R.id.progress_view);
		listView = (LoadMoreListView) findViewById(R.id.comment_list);
		listView.setOnItemClickListener(new MyCommentsItemClickListener(this));
		MyCommentsRefreshListener loader = new MyCommentsRefreshListener(this);
		listView.setOnLoadMoreListener(loader);
		findViewById(R.id.back_button).setOnClickListener(new MyCommentsBackClickListener(this));
		// The first page is requested through the same listener the list uses for later pages.
		loader.onLoadMore();
	}

	void startLoading() {
		progressView.setVisibility(View.VISIBLE);
	}

	static void resetPaging(MyCommentsActivity activity) {
		activity.firstPageLoaded = false;
	}

	static void setFirstPageComments(MyCommentsActivity activity, ArrayList<BoxRecord> list) {
		activity.progressView.setVisibility(View.GONE);
		activity.comments = list;
		activity.adapter = new HistoryAdapter(activity, list);
		activity.listView.setAdapter(activity.adapter);
		// onLoadMoreComplete is called after the first page as well as after appended pages.
		activity.listView.onLoadMoreComplete();
		activity.firstPageLoaded = true;
	}

	static void appendComments(MyCommentsActivity activity, ArrayList<BoxRecord> list) {
		activity.progressView.setVisibility(View.GONE);
		// Needs setFirstPageComments to have run first, since adapter is null until then.
		activity.comments.addAll(list);
		activity.adapter.notifyDataSetChanged();
		activity.listView.onLoadMoreComplete();
	}

	static void onCommentClicked(MyCommentsActivity activity, BoxRecord record) {
		// Records that are null or have no box are ignored.
		if (record != null && record.box != null) {
			ListenRoom.enterRoom(activity, record.box);
		}
	}
}
