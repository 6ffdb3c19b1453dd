/*
 * Lets the user write a horn message. confirmSend checks the content and shows a dialog with the
 * price. sendLaba checks the content again and sends it through the current room's chatManager
 * with hornInfo.id, switchOn and the text, then closes. Logged-in users also start
 * GetPartUserInfoTask with LaBaMessageHandler.
 */
package com.almefen.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.almefen.model.PurchaseDiscount;
import com.almefen.network.task.GetPartUserInfoTask;
import com.mobile.ktv.chang.R;
import voice.activity.BaseActivity;
import voice.entity.LocalUsers;
import voice.global.GlobalState;
import voice.util.DialogFactory;
import voice.util.ToastUtil;

/**
 * 写喇叭：输入内容，确认后通过包厢连接发出（extras: horninfo 喇叭种类, roomid）。
 */
public class CreateLaBaActivity extends BaseActivity {

	Dialog confirmDialog;
	EditText contentEdit;
	TextView countdownText;
	ImageView switchIcon;
	// 是否只在本包厢显示
	boolean switchOn = false;
	/**
	 * Read from the "horninfo" extra. confirmSend and sendLaba both dereference it.
	 */
	private PurchaseDiscount hornInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_create_laba);
		hornInfo = (PurchaseDiscount) getIntent().getSerializableExtra("horninfo");
		contentEdit = (EditText) findViewById(R.id.content_edit);
		countdownText = (TextView) findViewById(R.id.coin_count_text);
		switchIcon = (ImageView) findViewById(R.id.switch_icon);
		contentEdit.setOnFocusChangeListener(new LaBaFocusListener(this));
		contentEdit.setOnEditorActionListener(new LaBaEditorActionListener(this));
		switchIcon.setOnClickListener(new LaBaToggleIconListener(this));
		findViewById(R.id.close_button).setOnClickListener(new LaBaCloseClickListener(this));
		findViewById(R.id.send_button).setOnClickListener(new LaBaSendClickListener(this));
		findViewById(R.id.submit_button).setOnClickListener(new LaBaSubmitClickListener(this));
		// The user info request is only sent when someone is logged in.
		if (LocalUsers.isLoggedIn()) {
			new GetPartUserInfoTask(this, new LaBaMessageHandler(this), LocalUsers.getCurrentUserId()).execute();
		}
	}

	/** 检查内容后请用户确认花费 */
	void confirmSend() {
		if (readContent() == null) {
			return;
		}
		// With a discount of 0.8 the price is coin. With a discount of 0 it is oldCoin.
		int price = hornInfo.discount > 0.0D ? hornInfo.coin : hornInfo.oldCoin;
		confirmDialog = DialogFactory.showMessageWithActions(this, getString(R.string.laba_send_confirm) + price
				+ getString(R.string.coin_unit), new LaBaCancelClickListener(this), new LaBaDismissClickListener(this));
	}

	/** 通过当前包厢的连接发出喇叭 */
	void sendLaba() {
		// The text is read again because it may change between confirming and sending.
		String content = readContent();
		if (content == null) {
			return;
		}
		// Sending needs a current room with a chatManager. Otherwise a toast shows and the screen
		// stays open.
		if (GlobalState.currentListenRoom == null || GlobalState.currentListenRoom.chatManager == null) {
			ToastUtil.showToastText(this, getString(R.string.laba_not_in_room));
			return;
		}
		GlobalState.currentListenRoom.chatManager.sendBroadcast(hornInfo.id, switchOn, content);
		// The screen closes only after the broadcast is handed over.
		finish();
	}

	private String readContent() {
		String content = contentEdit.getText().toString().trim();
		// Text that is empty after trimming, or equal to that string resource, gets a toast and
		// yields null.
		if (content.length() == 0 || content.equals(getString(2131165839))) {
			ToastUtil.showToastText(this, getString(R.string.laba_content_empty));
			return null;
		}
		return content;
	}
}
