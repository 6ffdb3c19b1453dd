/*
 * Loads the coin packages and a recharge introduction on opening, and both tasks, like the payment
 * task, report to RechargeHandler. A chosen package goes through a confirmation dialog in
 * dialogChoice, then startPay places the Alipay order and starts a 60-second timer. While payTimer
 * is non-null, isProcessing reports a payment as pending. progressDialog is shared by the
 * confirmation and result dialogs, and stopTimer runs before each new payment, on timeout and in
 * onDestroy.
 */
package com.almefen.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import com.almefen.adapter.CouponAdapter;
import com.almefen.model.RechargeCoinType;
import com.almefen.network.AlipayQuickPayTask;
import com.almefen.network.GetCoinTableTask;
import com.almefen.network.RechargeIntroduceTask;
import com.mobile.ktv.chang.R;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import voice.activity.BaseActivity;
import voice.entity.LocalUsers;
import voice.entity.UserAccounts;
import voice.util.DialogFactory;
import voice.util.ToastUtil;
import voice.util.ToolUtil;

/**
 * 充值：金币套餐列表，支付宝支付或跳转银联网页支付，兑换中心入口。
 * fromWhere: 1 个人菜单, 2 包厢, 3 作品播放页。
 */
public class RechargeActivity extends BaseActivity {

	// 支付结果最长等待时间，超时后允许再次支付
	private static final long PAY_TIMEOUT = 60 * 1000L;

	CouponAdapter coinAdapter;
	ArrayList<RechargeCoinType> coinList;
	RechargeCoinType selectedCoin;
	int fromWhere;
	boolean isLoaded = false;
	long lastClickTime = 0;
	String payType;
	Dialog progressDialog;
	TextView giftCountText;
	TextView worksCountText;
	TextView noticeText;
	TextView promptText;
	TextView tipText;
	View noticeLabel;
	View noticeView;
	View progressView;
	UserAccounts userInfo;
	private GridView coinGrid;
	private RechargeHandler handler;
	private Timer payTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_recharge);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			fromWhere = extras.getInt("fromWhere");
		}
		userInfo = LocalUsers.getInstance().currentUser;
		handler = new RechargeHandler(this);
		giftCountText = (TextView) findViewById(R.id.gift_count_text);
		worksCountText = (TextView) findViewById(R.id.works_count_text);
		noticeText = (TextView) findViewById(R.id.notice_text);
		promptText = (TextView) findViewById(R.id.prompt_text);
		tipText = (TextView) findViewById(R.id.tip_text);
		noticeLabel = findViewById(R.id.notice_label);
		noticeView = findViewById(R.id.notice_view);
		progressView = findViewById(R.id.progress_view);
		coinGrid = (GridView) findViewById(R.id.coin_grid);
		coinGrid.setOnItemClickListener(new RechargeItemClickListener(this));
		findViewById(R.id.close_button).setOnClickListener(new RechargeCloseListener(this));
		findViewById(R.id.alipay_button).setOnClickListener(new RechargeVerifyClickListener(this));
		findViewById(R.id.unionpay_button).setOnClickListener(new RechargeGoToPageListener(this));
		findViewById(R.id.exchange_button).setOnClickListener(new RechargeExchangeClickListener(this));
		handler.sendEmptyMessage(20251);
		// A signed-out viewer is sent to both tasks as user id 0.
		long uid = userInfo != null ? userInfo.userId : 0;
		new GetCoinTableTask(this, handler, uid, ToolUtil.getDeviceId2(this)).execute();
		new RechargeIntroduceTask(this, handler, uid).execute();
	}

	/** 显示金币套餐（先缓存、后网络各来一次），新列表第一项默认选中 */
	void refreshCoinTypes(List<RechargeCoinType> list) {
		// An empty list leaves selectedCoin as it was, yet isLoaded still becomes true.
		if (list.size() > 0) {
			selectedCoin = list.get(0);
			selectedCoin.initialized = true;
		}
		coinAdapter = new CouponAdapter(this, list);
		coinGrid.setAdapter(coinAdapter);
		isLoaded = true;
	}

	/** 上一次支付还在等待结果 */
	boolean isProcessing() {
		// payTimer is set only in startPay, so this stays true until stopTimer runs, at the latest
		// when the 60-second timeout fires.
		return payTimer != null;
	}

	void stopTimer() {
		if (payTimer != null) {
			// Timer.cancel drops the pending timeout task. Setting the field to null is what makes
			// isProcessing false.
			payTimer.cancel();
			payTimer = null;
		}
	}

	void playSound() {
		getWindow().getDecorView().playSoundEffect(SoundEffectConstants.CLICK);
	}

	/** 确认所选套餐后向服务器下单并调起支付宝 */
	void dialogChoice() {
		// If no package has been chosen yet, a toast is shown and no dialog opens.
		if (selectedCoin == null) {
			ToastUtil.showToastText(this, getString(R.string.choose_recharge_type));
			return;
		}
		// For example, payType "P" with money 6 and coinNum 60 gives "P 6<money unit> → 60<coin
		// unit>". Both units come from string resources.
		String msg = payType + " " + selectedCoin.money + getString(R.string.charge_money_unit) + " → "
				+ selectedCoin.coinNum + getString(R.string.coin_unit);
		progressDialog = DialogFactory.showMessageWithActions(this, msg, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The confirmation is closed before startPay so that the field can later hold the
				// result dialog.
				progressDialog.cancel();
				startPay();
			}
		}, new RechargeDialogClickListener(this, 1));
	}

	/** 下单支付；结果由 RechargeHandler 的 20122 处理 */
	void startPay() {
		// Stopping any earlier timer first keeps a single pending timeout, so a second payment
		// restarts the 60 s count from zero.
		stopTimer();
		payTimer = new Timer();
		payTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// The timeout fires on the Timer's own thread. Posting through handler makes
				// stopTimer run on the handler's thread instead.
				handler.post(new Runnable() {
					@Override
					public void run() {
						stopTimer();
					}
				});
			}
		}, PAY_TIMEOUT);
		String subject = selectedCoin.coinNum + getString(R.string.coin_unit);
		new AlipayQuickPayTask(this, handler, userInfo != null ? userInfo.userId : 0, selectedCoin.money, subject,
				subject, selectedCoin.coinId, selectedCoin.coinNum).execute();
	}

	/** 支付结果对话框；mode 0 成功，1 失败，2 取消 */
	void dialogSuccess(String result, int mode) {
		// Closes whatever dialog the field still holds before replacing it, so the confirmation
		// and result dialogs don't pile up.
		if (progressDialog != null) {
			progressDialog.cancel();
		}
		progressDialog = DialogFactory.showMessageWithAction(this, result, new RechargeDialogClickListener(this, mode));
	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer here keeps the timeout from posting to the handler after the
		// activity is gone.
		stopTimer();
		super.onDestroy();
	}
}
