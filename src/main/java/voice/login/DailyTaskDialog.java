package voice.login;

import com.mobile.ktv.chang.R;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import voice.entity.DailyTaskResult;

/**
 * The reward popup of a finished daily task: shows the experience it gave, opens the task centre
 * (Home tab 2) or closes. It shows itself when made.
 */
public final class DailyTaskDialog {
	Activity activity;
	long lastClickTime = 0;
	private Dialog dialog;

	public DailyTaskDialog(Activity activity, DailyTaskResult result) {
		this.activity = activity;
		// A missing activity or result, or a finishing activity, leaves dialog null and shows
		// nothing. dismissDialog copes with that.
		if (activity == null || result == null || activity.isFinishing()) {
			return;
		}
		dialog = new Dialog(activity);
		dialog.setContentView(R.layout.ac_pop_coins);
		((TextView) dialog.findViewById(R.id.daily_task_score)).setText("+" + result.score);
		dialog.findViewById(R.id.daily_task_center).setOnClickListener(new HomeNavClickListener(this));
		dialog.findViewById(R.id.daily_task_close).setOnClickListener(new DailyTaskCloseListener(this));
		// Shown from the constructor, so callers only need to create the object.
		dialog.show();
	}

	static void dismissDialog(DailyTaskDialog owner) {
		if (owner.dialog != null && owner.dialog.isShowing()) {
			owner.dialog.dismiss();
		}
	}
}
