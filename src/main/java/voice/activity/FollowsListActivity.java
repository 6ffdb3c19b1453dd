/*
 * Loads the users the signed-in user follows and shows them under a title row. FollowsListHandler
 * feeds showUsers, and FollowsItemClickListener reads users to map a tapped row back to its user,
 * which then goes to onUserPicked.
 */
package voice.activity;

import com.mobile.ktv.chang.R;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import com.almefen.network.task.GetFollowListTask;

import voice.adapter.RecommendUserAdapter;
import voice.entity.LocalUsers;
import voice.entity.UserInfo;

/**
 * The users the signed-in user follows (GetFollowListTask, 20040). Row 0 of the list is its title;
 * tapping a user opens their space.
 */
public class FollowsListActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Shared with FollowsItemClickListener: row n of the list is element n-1.
	 */
	ArrayList<UserInfo> users = new ArrayList<UserInfo>();
	private ListView listView;
	private View loadingView;
	private Handler handler = new FollowsListHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_follows);
		listView = (ListView) findViewById(R.id.follows_list);
		loadingView = findViewById(R.id.loading_view);
		listView.setOnItemClickListener(new FollowsItemClickListener(this));
		findViewById(R.id.follows_back).setOnClickListener(this);
		String uid = LocalUsers.getCurrentUserIdString();
		new GetFollowListTask(handler, uid, uid, 1, 100).execute();
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	final void showUsers(List<UserInfo> list) {
		loadingView.setVisibility(View.GONE);
		// Clearing first makes a second result replace the old users rather than add to them; the
		// adapter gets the same list that the click listener reads.
		users.clear();
		users.addAll(list);
		listView.setAdapter(new RecommendUserAdapter(this, users, getString(R.string.follows_list_title)));
	}

	/** A user in the list was tapped: open their space. */
	void onUserPicked(UserInfo user) {
		// AtPerson overrides this to return the nickname instead; here the whole UserInfo goes
		// serialized under "user" to UserSpace, and this page stays open.
		Bundle bundle = new Bundle();
		bundle.putSerializable("user", user);
		Intent intent = new Intent(this, UserSpace.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}
}
