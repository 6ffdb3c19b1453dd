/*
 * Puts a WorkListView into the screen's container, makes the back button finish, and then asks the
 * list to load.
 */
package myinfo.activity;

import com.mobile.ktv.chang.R;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import myinfo.profile.WorkListView;
import voice.activity.BaseActivity;

/** The signed-in user's own works (WorkListView, type 0): play, edit, pin to top or delete. */
public class MyWorkActivity extends BaseActivity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_mywork);
		WorkListView works = new WorkListView(this, 0);
		((ViewGroup) findViewById(R.id.my_work_container)).addView(works);
		findViewById(R.id.my_work_back).setOnClickListener(this);
		// Loading is started only after the list is in the layout and the back button is wired.
		works.loadIfNeeded();
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
