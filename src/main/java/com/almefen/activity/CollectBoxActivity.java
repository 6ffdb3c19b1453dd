/*
 * Lists the boxes the user collected. onCreate requests code 20121 with CollectBoxListHandler.
 * showBoxes replaces boxList and builds a fresh adapter for the current edit mode.
 * selectedPosition, boxEnterTask and deleteHandler are shared with the listeners and the removal
 * flow.
 */
package com.almefen.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.almefen.adapter.CollectBoxAdapter;
import com.almefen.model.BoxInfo;
import com.almefen.network.ApiUrls;
import com.almefen.network.task.BoxEnterTask;
import com.almefen.network.task.BoxRequestTask;
import com.mobile.ktv.chang.R;

import java.util.ArrayList;
import java.util.List;

import voice.activity.BaseActivity;
import voice.entity.LocalUsers;
import voice.entity.UserAccounts;

/**
 * The boxes the user collected (20121). A tap enters the room; in edit mode a tap asks to remove
 * the box from the collection (BoxEnterTask, 20154 to deleteHandler).
 */
public class CollectBoxActivity extends BaseActivity {
	public CollectBoxAdapter adapter;
	public BoxEnterTask boxEnterTask;
	public List<BoxInfo> boxList = new ArrayList<BoxInfo>();
	public TextView editButton;
	/**
	 * 1 means edit mode. showBoxes reads it when it builds the adapter.
	 */
	public int editMode;
	public View emptyView;
	public View loadingView;
	public ListView listView;
	/**
	 * -1 means no box is chosen.
	 */
	public int selectedPosition = -1;
	public UserAccounts userAccount;
	/**
	 * Package-private so the removal flow can hand it the 20154 reply.
	 */
	Handler deleteHandler = new CollectBoxHandler(this);
	private Handler listHandler = new CollectBoxListHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_box_collect);
		userAccount = LocalUsers.getInstance().currentUser;
		editButton = (TextView) findViewById(R.id.edit_button);
		emptyView = findViewById(R.id.empty_view);
		loadingView = findViewById(R.id.loading);
		listView = (ListView) findViewById(R.id.box_list);
		listView.setOnItemClickListener(new CollectBoxItemClickListener(this));
		editButton.setOnClickListener(new CollectBoxEditToggleListener(this));
		findViewById(R.id.back_button).setOnClickListener(new CollectBoxBackListener(this));
		loadingView.setVisibility(View.VISIBLE);
		// The query uses the userId of the account captured at creation.
		new BoxRequestTask(listHandler, 20121, ApiUrls.getFavRoomListPath, "?uid=" + userAccount.userId,
				BoxRequestTask.RESULT_BOX_LIST).execute(new Object[0]);
	}

	public void showBoxes(List<BoxInfo> boxes) {
		// Cleared before the copy. A null list leaves boxList empty and shows the empty view.
		boxList.clear();
		if (boxes != null) {
			boxList.addAll(boxes);
		}
		setEmptyState(boxList.isEmpty());
		// The adapter takes the edit flag at build time. After editMode changes, a new adapter is
		// needed for rows to reflect it.
		adapter = new CollectBoxAdapter(this, boxList, editMode == 1);
		listView.setAdapter(adapter);
	}

	/** Shows the empty view instead of the list when nothing is collected. */
	public void setEmptyState(boolean empty) {
		// Exactly one of the two views is visible. An empty list shows emptyView and hides the
		// list.
		emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
		listView.setVisibility(empty ? View.GONE : View.VISIBLE);
	}
}
