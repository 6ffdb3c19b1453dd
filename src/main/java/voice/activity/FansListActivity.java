/*
 * Loads the signed-in user's fans and lists only their names. FansListHandler calls showFans once
 * the list arrives, and the back button closes the page.
 */
package voice.activity;

import com.mobile.ktv.chang.R;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import com.almefen.h.tasks.UserListTask;

import voice.adapter.StringListAdapter;
import voice.entity.Follower;
import voice.entity.LocalUsers;

/** The names of the signed-in user's fans (UserListTask, 20084). */
public class FansListActivity extends BaseActivity implements View.OnClickListener {
	private ListView listView;
	private View loadingView;
	private Handler handler = new FansListHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_follows);
		listView = (ListView) findViewById(R.id.follows_list);
		loadingView = findViewById(R.id.loading_view);
		findViewById(R.id.follows_back).setOnClickListener(this);
		new UserListTask(handler, LocalUsers.getCurrentUserId()).execute();
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered with this listener, so any click here finishes the
		// page.
		finish();
	}

	/**
	 * Each Follower adds only its name, in the order received, and an empty result gives an empty
	 * list.
	 */
	final void showFans(List<Follower> fans) {
		loadingView.setVisibility(View.GONE);
		List<String> names = new ArrayList<String>();
		for (Follower fan : fans) {
			names.add(fan.name);
		}
		listView.setAdapter(new StringListAdapter(this, names));
	}
}
