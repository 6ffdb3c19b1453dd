/*
 * Loads horn prices and the coin balance when the screen opens and on each refresh, and the
 * replies to both tasks go to OpenLabaHandler. The list rows and the buttons each get a listener
 * class built with this activity. The static helpers take the activity as an argument, so code
 * outside it can replace the list, open recharge or show the low-coin dialog.
 */
package com.almefen.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import com.almefen.adapter.ItemListAdapter;
import com.almefen.model.PurchaseDiscount;
import com.almefen.network.task.GetHornInfoTask;
import com.almefen.network.task.GetPartUserInfoTask;
import com.mobile.ktv.chang.R;
import java.util.ArrayList;
import java.util.List;
import voice.activity.BaseActivity;
import voice.entity.LocalUsers;
import voice.util.DialogFactory;

/**
 * 喇叭价目：列出喇叭种类和金币余额，选中一种去写喇叭（extra roomid）。
 */
public class OpenLabaActivity extends BaseActivity {

	TextView countView;
	TextView nameView;
	Dialog dialog;
	List<PurchaseDiscount> hornList = new ArrayList<PurchaseDiscount>();
	int roomId;
	private ListView hornListView;
	private OpenLabaHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_laba_typelist);
		Bundle extras = getIntent().getExtras();
		if (extras != null && extras.getSerializable("roomid") != null) {
			// The extra must hold a boxed Integer. Without it, roomId stays 0.
			roomId = (Integer) extras.getSerializable("roomid");
		}
		// Created before refresh() below, which hands this handler to both tasks.
		handler = new OpenLabaHandler(this);
		countView = (TextView) findViewById(R.id.coin_count_text);
		nameView = (TextView) findViewById(R.id.price_explain_text);
		hornListView = (ListView) findViewById(R.id.horn_list);
		hornListView.setOnItemClickListener(new OpenLabaItemClickListener(this));
		findViewById(R.id.refresh_button).setOnClickListener(new OpenLabaRefreshClickListener(this));
		findViewById(R.id.history_button).setOnClickListener(new OpenLabaHistoryClickListener(this));
		findViewById(R.id.recharge_button).setOnClickListener(new OpenLabaSendClickListener(this));
		refresh();
	}

	/** 重新读取喇叭价目和金币余额 */
	void refresh() {
		// Prices are fetched whether or not anyone is signed in. The balance request below runs
		// only when signed in, so a signed-out viewer gets no balance reply from this call.
		new GetHornInfoTask(handler, LocalUsers.getCurrentUserIdString()).execute();
		if (LocalUsers.isLoggedIn()) {
			new GetPartUserInfoTask(this, handler, LocalUsers.getCurrentUserId()).execute();
		}
	}

	static void setHornList(OpenLabaActivity activity, ArrayList<PurchaseDiscount> list) {
		// Replaces both the kept list and the adapter, so hornList matches the rows shown. A new
		// adapter is built on each call instead of updating the old one.
		activity.hornList = list;
		activity.hornListView.setAdapter(new ItemListAdapter(activity, list));
	}

	/** 去充值（金币不足时的对话框也走这里） */
	static void sendLabaMessage(OpenLabaActivity activity) {
		// Opens RechargeActivity with fromWhere 2, the value RechargeActivity's comment gives for
		// the room.
		Intent intent = new Intent(activity, RechargeActivity.class);
		intent.putExtra("fromWhere", 2);
		activity.startActivity(intent);
	}

	static void showNotEnoughCoin(OpenLabaActivity activity) {
		// The dialog is kept in the field so the two listeners built with this activity can reach
		// it.
		activity.dialog = DialogFactory.showMessageWithActions(activity, activity.getString(R.string.coins_not_enough),
				new OpenLabaCancelClickListener(activity), new OpenLabaCancelListener(activity));
	}
}
