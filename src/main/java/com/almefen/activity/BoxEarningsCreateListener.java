/*
 * Click handler held by BoxEarningsActivity. Each click starts CreateBoxActivity with a plain
 * intent. The earnings activity is not finished, so back returns to it.
 */
package com.almefen.activity;

import android.content.Intent;
import android.view.View;

final class BoxEarningsCreateListener implements View.OnClickListener {
    final BoxEarningsActivity activity;

    BoxEarningsCreateListener(BoxEarningsActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onClick(View view) {
		
		//跳转到创建包厢界面
		Intent intent = new Intent(activity, CreateBoxActivity.class);
		activity.startActivity(intent);
	}
}
