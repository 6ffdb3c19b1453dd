/*
 * Click handler on DailyTaskDialog that opens Home with a "select" extra of 2, then closes the
 * dialog through DailyTaskDialog.dismissDialog.
 */
package voice.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import voice.activity.Home;

final class HomeNavClickListener implements View.OnClickListener {
	final DailyTaskDialog owner;

	HomeNavClickListener(DailyTaskDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		// Clicks one second or less after the last accepted one are dropped. A null activity does
		// nothing but still records the click time.
		if (System.currentTimeMillis() - owner.lastClickTime > 1000) {
			owner.lastClickTime = System.currentTimeMillis();
			if (owner.activity != null) {
				Intent intent = new Intent(owner.activity, Home.class);
				Bundle bun = new Bundle();
				bun.putInt("select", 2);
				intent.putExtras(bun);
				owner.activity.startActivity(intent);
				DailyTaskDialog.dismissDialog(owner);
			}

		}
	}

}
