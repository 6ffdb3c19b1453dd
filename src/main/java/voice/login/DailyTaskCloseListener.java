/*
 * Dismisses its DailyTaskDialog's popup on click; dismissDialog skips a popup that was never built
 * or is not showing.
 */
package voice.login;

import android.view.View;

/** Closes the daily-task popup. */
final class DailyTaskCloseListener implements View.OnClickListener {
	final DailyTaskDialog owner;

	DailyTaskCloseListener(DailyTaskDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		DailyTaskDialog.dismissDialog(owner);
	}
}
