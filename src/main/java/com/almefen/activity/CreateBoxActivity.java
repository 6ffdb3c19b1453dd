/*
 * First step of creating a box. Two requests share CreateBoxHandler: GetPartUserInfoTask for the
 * user's coins and 20114 for the box kinds. applyBoxList installs the kinds. goToIntroduce sends
 * "next" down the same click path with position 0.
 */
package com.almefen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.almefen.adapter.CreateBoxConditionAdapter;
import com.almefen.model.BoxInfo;
import com.almefen.network.ApiUrls;
import com.almefen.network.task.BoxRequestTask;
import com.almefen.network.task.GetPartUserInfoTask;
import com.mobile.ktv.chang.R;

import java.util.List;

import voice.activity.BaseActivity;
import voice.entity.LocalUsers;

/**
 * Create a box, step 1: the user's coins (20171) and the box kinds that can be bought (20114);
 * tapping an affordable kind, or "next" for the first kind, opens the introduction.
 */
public class CreateBoxActivity extends BaseActivity {
	public TextView countText;
	public View loadingView;
	private ListView conditionList;
	/**
	 * Null until applyBoxList runs. goToIntroduce checks for this.
	 */
	private List<BoxInfo> conditions;
	private Handler handler = new CreateBoxHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_create_box);
		countText = (TextView) findViewById(R.id.coin_count);
		loadingView = findViewById(R.id.loading);
		conditionList = (ListView) findViewById(R.id.condition_list);
		findViewById(R.id.back_button).setOnClickListener(new CreateBoxBackListener(this));
		findViewById(R.id.next_button).setOnClickListener(new CreateBoxNextListener(this));
		long uid = LocalUsers.getCurrentUserId();
		loadingView.setVisibility(View.VISIBLE);
		// Both requests run at once and share the handler and loading view. Their replies can
		// arrive in either order.
		new GetPartUserInfoTask(this, handler, uid).execute(new Object[0]);
		new BoxRequestTask(handler, 20114, ApiUrls.buyRoomWithCoinTablePath, "?uid=" + uid,
				BoxRequestTask.RESULT_BOX_LIST).execute(new Object[0]);
	}

	static void applyBoxList(CreateBoxActivity activity, List<BoxInfo> list) {
		activity.conditions = list;
		// The listener receives the same list as the adapter, so positions match.
		activity.conditionList.setAdapter(new CreateBoxConditionAdapter(activity, list));
		activity.conditionList.setOnItemClickListener(new CreateBoxConditionClickListener(activity, list));
	}

	/** "Next": goes on with the first box kind, as a tap on it would. */
	static void goToIntroduce(CreateBoxActivity activity) {
		// "Next" does nothing before the kinds arrive or when the list is empty.
		if (activity.conditions == null || activity.conditions.isEmpty()) {
			return;
		}
		// Null stands for parent and view, and 0 for position and id. This runs the same path as a
		// tap on the first row.
		new CreateBoxConditionClickListener(activity, activity.conditions).onItemClick(null, null, 0, 0);
	}
}
