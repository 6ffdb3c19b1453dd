/*
 * Shows a task's description from the "describe" extra and keeps its "taskType" for
 * TaskDescribeNavListener, which is given this activity.
 */
package com.almefen.activity;

import android.os.Bundle;
import android.widget.TextView;
import com.mobile.ktv.chang.R;
import voice.activity.BaseActivity;

/**
 * 任务说明（extras taskType, describe）；按钮按任务类型去完成任务。
 */
public class ShowTaskDescribe extends BaseActivity {

	/**
	 * Package-private so listeners in this package can read it; it is 0 when the extra is missing.
	 */
	int taskType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_about_task);
		taskType = getIntent().getIntExtra("taskType", 0);
		((TextView) findViewById(R.id.task_describe_text)).setText(getIntent().getStringExtra("describe"));
		findViewById(R.id.close_button).setOnClickListener(new TaskDescribeCloseListener(this));
		findViewById(R.id.go_button).setOnClickListener(new TaskDescribeNavListener(this));
	}
}
