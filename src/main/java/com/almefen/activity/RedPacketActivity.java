/*
 * Builds the red packet form, then feeds in its data through RedPacketHandler. The current room's
 * BoxInfo is posted as message 20239, and the coin balance comes from GetPartUserInfoTask. The
 * fields for the room rules, the balance and the packet type are package-visible, for the classes
 * built with this activity.
 */
package com.almefen.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.almefen.model.BoxInfo;
import com.almefen.network.task.GetPartUserInfoTask;
import com.mobile.ktv.chang.R;
import voice.activity.BaseActivity;
import voice.entity.LocalUsers;
import voice.global.GlobalState;

/**
 * 在当前包厢发红包：选类型、填金币数，通过包厢连接发出。包厢规则（最少人数、人均最少金币、说明）
 * 取自当前包厢的 BoxInfo。
 */
public class RedPacketActivity extends BaseActivity {

	EditText amountInput;
	TextView balanceText;
	TextView descriptionText;
	BoxInfo boxInfo;
	int coinBalance;
	int minNum;
	int minRatio;
	// 1 或 2，两种红包
	int packetType = 1;
	String description;
	View typeOneView;
	View typeTwoView;
	private RedPacketHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_red_packet);
		handler = new RedPacketHandler(this);
		amountInput = (EditText) findViewById(R.id.amount_input);
		balanceText = (TextView) findViewById(R.id.balance_text);
		descriptionText = (TextView) findViewById(R.id.description_text);
		typeOneView = findViewById(R.id.type_one_view);
		typeTwoView = findViewById(R.id.type_two_view);
		typeOneView.setOnClickListener(new RedPacketTypeOneListener(this));
		typeTwoView.setOnClickListener(new RedPacketTypeTwoListener(this));
		findViewById(R.id.refresh_button).setOnClickListener(new RedPacketRefreshClickListener(this));
		findViewById(R.id.send_button).setOnClickListener(new RedPacketSendClickListener(this));
		findViewById(R.id.back_button).setOnClickListener(new RedPacketRoomClickListener(this));
		if (GlobalState.currentBoxInfo != null) {
			// The BoxInfo is passed through the handler instead of being read here, so it is
			// applied when the handler runs. With no current room nothing is posted, and the rule
			// fields keep their defaults.
			handler.obtainMessage(20239, GlobalState.currentBoxInfo).sendToTarget();
		}
		refreshCoinBalance();
	}

	/** 重新读取金币余额（20171） */
	void refreshCoinBalance() {
		if (LocalUsers.isLoggedIn()) {
			// When signed out, nothing is requested and this call brings no balance update.
			new GetPartUserInfoTask(this, handler, LocalUsers.getCurrentUserId()).execute();
		}
	}
}
