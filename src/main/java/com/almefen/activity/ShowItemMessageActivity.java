/*
 * Loads one message, named by the "mid" extra, with GetDetailedMessageTask and shows its title,
 * content and time. The task reports to an ItemMessageHandler built with this activity, which can
 * call showMessage. A null message gives a default error toast and leaves the fields as laid out.
 */
package com.almefen.activity;

import android.os.Bundle;
import android.widget.TextView;
import com.almefen.model.Message2;
import com.almefen.network.task.GetDetailedMessageTask;
import com.mobile.ktv.chang.R;
import voice.activity.BaseActivity;
import voice.entity.LocalUsers;
import voice.util.ToastUtil;

/**
 * 一条消息的详情（extra mid）。
 */
public class ShowItemMessageActivity extends BaseActivity {

	private TextView titleText;
	private TextView contentText;
	private TextView timeText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_message_detailed);
		titleText = (TextView) findViewById(R.id.message_title);
		contentText = (TextView) findViewById(R.id.message_content);
		timeText = (TextView) findViewById(R.id.message_time);
		findViewById(R.id.close_button).setOnClickListener(new ItemMessageCloseListener(this));
		// A missing "mid" extra sends 0 as the message id.
		new GetDetailedMessageTask(new ItemMessageHandler(this), LocalUsers.getCurrentUserId(),
				getIntent().getIntExtra("mid", 0)).execute();
	}

	/** 显示消息；null 表示读取失败 */
	void showMessage(Message2 message) {
		// Returning early leaves all three text views untouched.
		if (message == null) {
			ToastUtil.showToastText(this, getString(R.string.error_code_default_message));
			return;
		}
		titleText.setText(message.title);
		contentText.setText(message.content);
		timeText.setText(message.time);
	}
}
