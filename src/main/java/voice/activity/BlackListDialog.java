package voice.activity;

import com.mobile.ktv.chang.R;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import com.almefen.network.task.AddToBlackListTask;
import com.almefen.network.task.FetchListTask;
import com.almefen.network.task.RemoveFromBlackListTask;

import voice.entity.LocalUsers;
import voice.entity.UserInfo;

/**
 * Blacklist the user passed under "user", or take them off the blacklist when they are on it
 * (the signed-in user's blacklist is loaded first, FetchListTask 20102).
 */
public class BlackListDialog extends BaseActivity implements View.OnClickListener {
	UserInfo user;
	private TextView actionButton;
	private boolean blacklisted = false;
	private Handler handler = new BlackListHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_dialog_black);
		// The "user" extra is required: it is used straight away with no null check.
		user = (UserInfo) getIntent().getSerializableExtra("user");
		((TextView) findViewById(R.id.black_list_name)).setText(user.nickname);
		actionButton = (TextView) findViewById(R.id.black_list_action);
		// Stays disabled until the blacklist arrives, so add or remove is never chosen before the
		// state is known.
		actionButton.setEnabled(false);
		actionButton.setOnClickListener(this);
		findViewById(R.id.black_list_cancel).setOnClickListener(this);
		FetchListTask listTask = new FetchListTask(handler, LocalUsers.getCurrentUserIdString());
		listTask.useCache = false; // the list as it is now decides between add and remove
		listTask.execute();
	}

	/** Offers to add or to remove, depending on whether the user is on the blacklist. */
	final void showState(List<UserInfo> blackList) {
		// Reset first, so the decision rests only on the list just received.
		blacklisted = false;
		// Entries are matched by userId. An empty list means the user is not on it, so the button
		// offers to add.
		for (UserInfo entry : blackList) {
			if (entry.userId == user.userId) {
				blacklisted = true;
			}
		}
		actionButton.setText(blacklisted ? R.string.black_list_remove : R.string.black_list_add);
		actionButton.setEnabled(true);
	}

	@Override
	public void onClick(View v) {
		if (v == actionButton) {
			// Disabled at once, so a second tap cannot send another request. On success the
			// handler closes the dialog.
			actionButton.setEnabled(false);
			String me = LocalUsers.getCurrentUserIdString();
			String target = String.valueOf(user.userId);
			if (blacklisted) {
				new RemoveFromBlackListTask(handler, me, target).execute();
			} else {
				new AddToBlackListTask(handler, me, target).execute();
			}
		} else {
			// Only the cancel button is left, and it closes the dialog.
			finish();
		}
	}
}
