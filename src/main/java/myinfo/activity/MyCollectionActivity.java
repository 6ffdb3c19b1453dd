/*
 * Collected works come from one network request. onCreate attaches an empty adapter and starts
 * SelectWorksByCollectTask with the handler. MyCollectionHandler later passes the result to
 * showWorks on the main thread, which replaces the adapter's works and shows or hides the empty
 * view. Row taps go to MyCollectionItemClickListener, and the back button finishes the activity.
 */
package myinfo.activity;

import com.mobile.ktv.chang.R;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

import com.almefen.network.task2.SelectWorksByCollectTask;

import voice.activity.BaseActivity;
import voice.adapter.UserListAdapter2;
import voice.entity.LocalUsers;
import voice.entity.WorkInfo;

/** The works the signed-in user collected (SelectWorksByCollectTask, 20091); a work opens its player. */
public class MyCollectionActivity extends BaseActivity implements View.OnClickListener {
	UserListAdapter2 adapter;
	private ListView listView;
	private View emptyView;
	private Handler handler = new MyCollectionHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_favorites);
		listView = (ListView) findViewById(R.id.my_collection_list);
		emptyView = findViewById(R.id.list_empty_layout);
		// The list starts empty so it can be shown before the request returns.
		adapter = new UserListAdapter2(this, new ArrayList<WorkInfo>(), (byte) 0);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MyCollectionItemClickListener(this));
		findViewById(R.id.my_collection_back).setOnClickListener(this);
		String uid = LocalUsers.getCurrentUserIdString();
		// The current user's id is passed twice, and the request runs once with no further paging.
		new SelectWorksByCollectTask(handler, uid, uid, 1, 100, false).execute();
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	final void showWorks(ArrayList<WorkInfo> works) {
		adapter.setWorks(works);
		// The empty layout shows only for an empty result; works must not be null.
		emptyView.setVisibility(works.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
