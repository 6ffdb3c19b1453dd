/*
 * Loads the horns the current user has sent for the room in the roomid extra and lists them.
 * SentHornRecordTask posts its result to the local Handler. Code 0x4EEA sets a new MessageAdapter2
 * over the returned list, and any other code is shown as an error toast.
 */
package com.almefen.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import com.almefen.adapter.MessageAdapter2;
import com.almefen.model.Message2;
import com.almefen.network.task.SentHornRecordTask;
import com.mobile.ktv.chang.R;
import java.util.List;
import voice.activity.BaseActivity;
import voice.entity.LocalUsers;
import voice.util.ToastUtil;

/**
 * 我发过的喇叭（extras fromWhere: 0 喇叭价目页, 1 包厢喇叭条; roomid）。
 */
public class LabaHistoryActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_labahistory);
		final ListView listView = (ListView) findViewById(R.id.laba_list);
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0x4EEA) {
					listView.setAdapter(new MessageAdapter2(LabaHistoryActivity.this, (List<Message2>) msg.obj));
				} else {
					ToastUtil.showErrorToast(LabaHistoryActivity.this, msg.what);
				}
			}
		};
		// roomid defaults to 0 when the caller passes none; the fromWhere extra is not read here.
		new SentHornRecordTask(handler, LocalUsers.getCurrentUserId(), getIntent().getIntExtra("roomid", 0)).execute();
	}
}
