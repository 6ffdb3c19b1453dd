package voice.activity;

import com.mobile.ktv.chang.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.almefen.network.task.UpdateUserInfoTask;

import voice.entity.LocalUsers;
import voice.entity.UserAccounts;
import voice.util.DialogFactory;

/**
 * Edit the signed-in user's nickname. Save sends UpdateUserInfoTask (20030 returns the new name
 * under "name"); an invalid name shows a hint and a clear button; 40001 asks to sign in again.
 */
public class ProfileModify extends BaseActivity {
	Activity activity;
	UserAccounts user;
	EditText nameEdit;
	View clearButton;
	/** True while the invalid-name hint and the clear button show. */
	boolean clearVisible;
	String originalName = "";
	long lastSaveTime;
	private TextView hintText;
	private Dialog progressDialog;
	private Handler handler = new ProfileModifyHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_profile_modify);
		activity = this;
		// This needs a signed-in user. With no current user, reading the nickname on the next line
		// fails.
		user = LocalUsers.getInstance().currentUser;
		originalName = user.nickname;
		nameEdit = (EditText) findViewById(R.id.profile_modify_name_edit);
		clearButton = findViewById(R.id.profile_modify_clear);
		hintText = (TextView) findViewById(R.id.profile_modify_hint);
		nameEdit.setText(originalName);
		nameEdit.addTextChangedListener(new ProfileNameWatcher(this));
		clearButton.setOnClickListener(new ProfileClearClickListener(this));
		findViewById(R.id.profile_modify_cancel).setOnClickListener(new ProfileCancelClickListener(this));
		findViewById(R.id.profile_modify_save).setOnClickListener(new ProfileSaveClickListener(this));
	}

	/** A nickname must have 1 to 16 characters; otherwise the hint and the clear button show. */
	final boolean checkNameChanged(String name) {
		// Length is counted after trimming: "   " counts as empty, and a 16-character name with
		// spaces around it passes.
		String trimmed = name.trim();
		if (trimmed.length() > 0 && trimmed.length() <= 16) {
			return true;
		}
		// Only the failing path shows these. resetNameState hides the hint again but leaves the
		// clear button as it is.
		hintText.setVisibility(View.VISIBLE);
		clearButton.setVisibility(View.VISIBLE);
		clearVisible = true;
		return false;
	}

	final void resetNameState() {
		hintText.setVisibility(View.GONE);
		clearVisible = false;
	}

	final void saveNickname(String name) {
		// Any dialog left from an earlier save is closed first, so only one shows.
		dismissProgress();
		progressDialog = DialogFactory.showLoadingDialog(this, getString(R.string.more_waitingDialog_msg));
		// Location and gender are sent unchanged along with the new name. The answer arrives at
		// handler.
		new UpdateUserInfoTask(this, handler, String.valueOf(user.userId), name, user.locationName, user.gender, 0).execute();
	}

	/** The saved name is the one later edits compare against. */
	final void updateNickname(String name) {
		originalName = name;
	}

	/** The session ran out: sign out and open the sign-in screen. */
	final void relogin() {
		LocalUsers.getInstance().logout();
		// Request code 8100 marks the result that comes back from the sign-in screen.
		startActivityForResult(new Intent(this, Login.class), 8100);
	}

	final void dismissProgress() {
		if (progressDialog != null) {
			// Nulling the field makes a second call do nothing.
			progressDialog.cancel();
			progressDialog = null;
		}
	}
}
