/*
 * Shows one kind of message, chosen by the msgType extra, with pull to refresh, load more and an
 * edit mode for selecting. reloadMessages and loadMoreMessages ask RoomIncomeTask for messages
 * starting at position 1 or after the ones already shown, and both reply to the same
 * MessageMoreHandler. editState and selectState track the edit mode, and refreshEditMode resets
 * them along with the adapter's selection. currentUser must be non-null when a load starts, since
 * both loaders read its userId.
 */
package com.almefen.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.almefen.adapter.MessageAdapter2;
import com.almefen.model.Message2;
import com.almefen.network.task.RoomIncomeTask;
import com.mobile.ktv.chang.R;
import java.util.ArrayList;
import java.util.List;
import voice.activity.BaseActivity;
import voice.entity.LocalUsers;
import voice.entity.UserAccounts;
import voice.view.RefreshLayout;

/**
 * 某一类消息的列表（extra msgType）：下拉刷新、上拉加载更多、编辑模式下勾选删除或全部清空。
 */
public class MessageMoreActivity extends BaseActivity {

	MessageAdapter2 adapter;
	View clearButton;
	View emptyView;
	View listContainer;
	View progressView;
	View selectBar;
	UserAccounts currentUser;
	Dialog dialog;
	// 0 浏览，1 编辑
	int editState = 0;
	// 0 未全选，1 全选
	int selectState = 0;
	int msgType;
	ListView listView;
	RefreshLayout loadingDialog;
	boolean loadingMore = false;
	List<Message2> messages = new ArrayList<Message2>();
	Handler resultHandler;
	TextView selectAllButton;
	TextView titleView;
	// 已读到的最新消息id
	long targetId;
	private MessageMoreHandler listHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_message_more);
		msgType = getIntent().getIntExtra("msgType", 0);
		currentUser = LocalUsers.getInstance().currentUser;
		listHandler = new MessageMoreHandler(this);
		// 删除结果也交给列表的Handler，它把删掉的消息移出列表
		resultHandler = listHandler;
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(getString(2131165747));
		clearButton = findViewById(R.id.clear_button);
		selectAllButton = (TextView) findViewById(R.id.select_all_button);
		emptyView = findViewById(R.id.empty_view);
		listContainer = findViewById(R.id.list_container);
		progressView = findViewById(R.id.progress_view);
		selectBar = findViewById(R.id.select_bar);
		listView = (ListView) findViewById(R.id.message_list);
		listView.setOnItemClickListener(new MessageMoreItemClickListener(this));
		loadingDialog = (RefreshLayout) findViewById(R.id.refresh_layout);
		loadingDialog.setOnRefreshListener(new MessageMoreRefreshListener(this));
		loadingDialog.setOnLoadListener(new MessageMoreLoadListener(this));
		findViewById(R.id.edit_button).setOnClickListener(new MessageMoreEditClickListener(this));
		findViewById(R.id.back_button).setOnClickListener(new MessageMoreSendClickListener(this));
		reloadMessages(this);
	}

	static void reloadMessages(MessageMoreActivity activity) {
		// 1 is the same argument loadMoreMessages sets to the shown count plus one, so a reload
		// starts from the first message.
		new RoomIncomeTask(activity.listHandler, activity.currentUser.userId, 1, activity.msgType).execute();
	}

	static void loadMoreMessages(MessageMoreActivity activity) {
		// For example, with 20 messages shown, the next request starts at 21.
		new RoomIncomeTask(activity.listHandler, activity.currentUser.userId, activity.messages.size() + 1,
				activity.msgType).execute();
	}

	/** 回到浏览模式，清除勾选 */
	static void refreshEditMode(MessageMoreActivity activity) {
		activity.editState = 0;
		activity.selectState = 0;
		if (activity.adapter != null) {
			activity.adapter.selectedIds.clear();
			activity.adapter.setEditMode(false);
		}
	}

	static void setMessageList(MessageMoreActivity activity, List<Message2> list) {
		// Replaces both the list and the adapter, so appendMessages and onMessagesEmpty work on
		// this new list afterwards.
		activity.messages = list;
		activity.adapter = new MessageAdapter2(activity, list);
		activity.listView.setAdapter(activity.adapter);
		if (list.isEmpty()) {
			activity.onMessagesEmpty();
		} else {
			activity.emptyView.setVisibility(View.GONE);
			// targetId never decreases: with targetId 100 and a first message id of 120 it becomes
			// 120, and with a first id of 90 it stays 100.
			activity.targetId = Math.max(activity.targetId, list.get(0).id);
		}
	}

	void appendMessages(List<Message2> list) {
		// Needs setMessageList to have run first, since adapter is null until then.
		messages.addAll(list);
		adapter.notifyDataSetChanged();
	}

	/** 没有消息了：清空列表并退出编辑 */
	void onMessagesEmpty() {
		// Cleared in place, so an adapter built over this same list shows no rows.
		messages.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		refreshEditMode(this);
		emptyView.setVisibility(View.VISIBLE);
	}
}
