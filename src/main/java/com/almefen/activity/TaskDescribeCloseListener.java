/*
 * Click handler that closes the task description screen by finishing ShowTaskDescribe.
 */
package com.almefen.activity;

import android.view.View;

final class TaskDescribeCloseListener implements View.OnClickListener {
    final ShowTaskDescribe describe;

    TaskDescribeCloseListener(ShowTaskDescribe describe) {
        this.describe = describe;
    }
	@Override
	public void onClick(View v) {
		describe.finish();
	}
}
