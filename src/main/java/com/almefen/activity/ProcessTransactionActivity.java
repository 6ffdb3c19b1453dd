/*
 * Card payment screen for buying a coin product. It reads the product, order number and payment
 * tokens from the launching intent, binds to PWConnectService and registers itself as that
 * service's listener. Submitting validates the form, builds PWPaymentParams through the service
 * and sends them, and the service answers through the a and b callbacks below. flowState moves
 * those callbacks through two rounds, 0 then 1, and processing makes the back key wait while a
 * round is open. Progress is toggled through handler messages 101 and 102, and showMessage shows
 * its text in the loading dialog on the UI thread.
 */
package com.almefen.activity;

import com.mobile.ktv.chang.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.connect.payment.PWCurrency;
import com.mobile.connect.payment.PWPaymentParams;
import com.mobile.connect.payment.credit.PWCreditCardType;
import com.mobile.connect.service.PWConnectService;
import com.umeng.analytics.MobclickAgent;
import com.almefen.d.CoinProduct;
import com.almefen.i.TransactionUploadTask;

import java.util.Calendar;

import room.show.ListenRoom;
import voice.c.PaymentSession;
import voice.entity.LocalUsers;
import voice.global.LogUtils;
import voice.util.AppUtils;
import voice.util.ToolUtil;
import voice.util.DialogFactory;
import voice.util.MessageUtils;

/**
 * The four a and b overrides further down are the listener methods this interface requires; the
 * bound service calls them once a request it was given succeeds or fails.
 */
public class ProcessTransactionActivity extends Activity implements
		com.mobile.connect.b.a_2 {

	Dialog infoDialog;
	private RelativeLayout progressLayout;
	private RelativeLayout dismissLayout;
	private TextView titleText;
	private TextView amountText;
	private TextView submitButton;
	private TextView selectDateButton;
	TextView expiryText;
	TextView dialogExpiryText;
	TextView tipText;
	EditText holderNameEdit;
	EditText cardNumberEdit;
	EditText cvvEdit;
	EditText emailEdit;
	/**
	 * Null until onServiceConnected runs and again after onServiceDisconnected. submitPayment and
	 * the callbacks call it without checking for null.
	 */
	com.mobile.connect.service.a_2 paymentService;

	String applicationId = null;
	String profileToken = null;

	private ServiceConnection serviceConnection = null;
	PWPaymentParams paymentParams = null;
	/**
	 * Holds the transaction handed to the most recent callback, whether it reported success or
	 * failure.
	 */
	private com.mobile.connect.c.b_2 checkoutInfo = null;
	int fromWhere = 0;
	String orderNum = "0";
	String clientIp = "";

	PaymentSession paymentSession;
	/**
	 * Set when a round is under way and cleared on success or failure; while true, onKeyDown
	 * swallows the back key.
	 */
	boolean processing = false;
	CoinProduct coinProduct;
	int payWay = 0;
	Dialog loadingDialog;
	private String payWayName = "";
	/**
	 * These starting values are replaced in onCreate by the device's current year and Calendar
	 * month. After that, only the dialog's plus and minus buttons change expiryYear and
	 * expiryMonth.
	 */
	int expiryYear = 2015;
	int expiryMonth = 12;
	int currentYear = 2015;
	int currentMonth = 0;

	/**
	 * Only 0 and 1 are ever assigned. Submitting resets it to 0, the first success callback moves
	 * it to 1, and the second success moves it back to 0.
	 */
	int flowState = 0; // 0initPa,1initCp

	/*
	 * * Controller of asynctask
	 */
	private TransactionUploadTask uploadTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.process_transaction_activity);

		// Without extras, profileToken and applicationId stay null, so the check below finishes
		// the activity at once.
		final Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			coinProduct = (CoinProduct) bundle
					.getSerializable("coinType"); // 要充值多少金币
			fromWhere = bundle.getInt("fromWhere");
			profileToken = bundle.getString("profiletoken");
			applicationId = bundle.getString("applicationidentifier");
			orderNum = bundle.getString("ordernum");
			clientIp = bundle.getString("clientIPAddress");
			payWay = bundle.getInt("clickPayWay");     //3:visa,4.master
		}

		// payWayName is used only in the analytics event text. Any other payWay leaves it empty
		// and also leaves the title and card type unset.
		if (payWay == 3) 
			payWayName = "visa";
		else if (payWay == 4) 
			payWayName = "matercard";
		 

		// Both tokens are required. When one is missing, the activity finishes before
		// serviceConnection is created, so onDestroy skips unbindService.
		if (profileToken == null || applicationId == null) {
			finish();
		} else {
			serviceConnection = new ServiceConnection() {
				@Override
				public void onServiceConnected(final ComponentName name,
						final IBinder service) {
					// Registering this activity through a(this) is what routes the service's
					// results back to the callback methods of this class.
					paymentService = (com.mobile.connect.service.a_2) service;
					paymentService.a(ProcessTransactionActivity.this);
				}

				@Override
				public void onServiceDisconnected(final ComponentName name) {
					paymentService = null;
				}
			};

			// Starting the service as well as binding it keeps it running beyond the binding
			// itself; onDestroy undoes both steps.
			startService(new Intent(this, PWConnectService.class));
			bindService(new Intent(this, PWConnectService.class),
					serviceConnection, Context.BIND_AUTO_CREATE);

			dismissLayout = (RelativeLayout) findViewById(R.id.title_back_layout);
			progressLayout = (RelativeLayout) findViewById(R.id.dialog_loading);
			progressLayout.setVisibility(View.GONE);
			titleText = (TextView) findViewById(R.id.title);
			selectDateButton = (TextView) findViewById(R.id.process_accounts_date);
			if (payWay == 3) {
				titleText.setText(R.string.dc_visa);
			} else if (payWay == 4) {
				titleText.setText(R.string.dc_master);
			}
			holderNameEdit = (EditText) findViewById(R.id.process_account_holderName);
			cardNumberEdit = (EditText) findViewById(R.id.process_account_number);
			cvvEdit = (EditText) findViewById(R.id.process_account_cvv);
			emailEdit = (EditText) findViewById(R.id.process_account_email);
			// This label shows the chosen expiry date. Tapping it, or selectDateButton, opens the
			// same dialog.
			expiryText = (TextView) findViewById(2131428372);
			submitButton = (TextView) findViewById(R.id.account_submit_button);

			amountText = (TextView) findViewById(R.id.amount);
			// Joins three localized pieces around the price and the coin count. For example, price
			// 5.0 and 500 coins put "5.0" after the first piece and "500" after the second.
			amountText.setText(getString(R.string.credit_card_needpaytext)
					+ coinProduct.price
					+ getString(R.string.credit_card_needpaypoint)
					+ coinProduct.coins + getString(R.string.credit_card_needpaycoin));

			selectDateButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openExpiryDialog();
				}
			});

			// click event
			dismissLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			submitButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Resetting to 0 lets a retry after a finished or failed round start again
					// from the first round.
					flowState = 0;
					submitPayment();
				}
			});

			expiryText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openExpiryDialog();
				}
			});

			// Seeds the expiry fields, so the dialog first shows today's year and the Calendar
			// month value.
			final Calendar cal = Calendar.getInstance();
			expiryYear = cal.get(Calendar.YEAR);
			currentYear = cal.get(Calendar.YEAR);
			expiryMonth = cal.get(Calendar.MONTH);
			currentMonth = cal.get(Calendar.MONTH);
		}
	}

	final void updateExpiryText() {
		// Pads to two digits and keeps two year digits. For example, month 7 and year 2027 show as
		// "07/27". It writes to dialogExpiryText, which exists only after openExpiryDialog has
		// run.
		String thisMonth = (expiryMonth) + "";
		if (expiryMonth < 10)
			thisMonth = "0" + thisMonth;
		dialogExpiryText.setText(AppUtils.localize("到期时间(月/年):") + thisMonth + "/"
				+ (expiryYear - 2000));
	}

	// Shows the expiry date chosen in the dialog on the form
	void updateExpiryLabel() {
		// Same format as the dialog header without the prefix, e.g. 3 and 2026 give "03/26".
		// submitPayment rejects an empty label, and only this method fills it.
		String year = (expiryYear - 2000) + "";
		String month = expiryMonth + "";
		if (expiryMonth < 10)
			month = "0" + expiryMonth;
		expiryText.setText(month + "/" + year);
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// serviceConnection is null when onCreate finished early, and unbinding a connection that
		// was never bound would throw.
		if (serviceConnection != null) {
			unbindService(serviceConnection);
		}
		stopService(new Intent(this, PWConnectService.class));
	}

	private void showPaymentError(final com.mobile.connect.a.a_2 result, boolean pa) {
		String text;
		// pa is true for failures reported by the first failure callback and false for those from
		// the second; it only chooses the message prefix.
		if (pa) {
			text = getString(R.string.pa_failed);
		} else {
			text = getString(R.string.cp_failed);
		}
		String errorString = result.c();
		// The result's c() text is checked for code substrings in this order, and the first branch
		// that matches wins. A text matching none falls back to the raw b() number and c() text.
		if (errorString.contains("000.400.100")) {
			showMessage(text + ":" + getString(R.string.error100400100));
		} else if (errorString.contains("100.400.081")
				|| errorString.contains("100.380.100")
				|| errorString.contains("800,100,100")) {
			showMessage(text + ":" + getString(R.string.error100400081));
		} else if (errorString.contains("100.100.700")) {
			showMessage(text + ":" + getString(R.string.error100100700));
		} else if (errorString.contains("800.100.162")
				|| errorString.contains("100.100.303")) {
			showMessage(text + ":" + getString(R.string.error800100162));
		} else if (errorString.contains("000.200.000")) {
			showMessage(text + ":" + getString(R.string.error000200000));
		} else if (errorString.contains("800.100.160")
				|| errorString.contains("100.370.100")
				|| errorString.contains("100.380.100")
				|| errorString.contains("800.100.170")) {
			showMessage(text + ":" + getString(R.string.error800100160));
		} else if (errorString.contains("100.400.040")
				|| errorString.contains("100.400.060")
				|| errorString.contains("100.400.120")
				|| errorString.contains("100.400.260")
				|| errorString.contains("100.380.401")
				|| errorString.contains("800.100.152")
				|| errorString.contains("100.400.080")
				|| errorString.contains("100.400.060")
				|| errorString.contains("800.100.152")) {
			showMessage(text + ":" + getString(R.string.error100400040));
		} else if (errorString.contains("800.200.159")

				|| errorString.contains("800.200.160")
				|| errorString.contains("800.200.165")
				|| errorString.contains("800.200.202")
				|| errorString.contains("800.200.208")
				|| errorString.contains("800.200.220")
				|| errorString.contains("800.100.159")
				|| errorString.contains("800.100.160")
				|| errorString.contains("800.100.165")
				|| errorString.contains("800.100.172")) {
			showMessage(text + ":" + getString(R.string.error800200159));
		} else if (errorString.contains("000.100.200")) {
			showMessage(text + ":" + getString(R.string.error000100200));
		} else if (errorString.contains("000.100.209")) {
			showMessage(text + ":" + getString(R.string.error000100209));
		} else if (errorString.contains("800.100.100")) {
			showMessage(text + ":" + getString(R.string.error800100100));
		} else if (errorString.contains("800.100.151")) {
			showMessage(text + ":" + getString(R.string.error800100151));
		} else if (errorString.contains("800.100.152")) {
			showMessage(text + ":" + getString(R.string.error800100152));
		} else if (errorString.contains("800.100.153")
				|| errorString.contains("800.100.192")) {
			showMessage(text + ":" + getString(R.string.error800100153));
		} else if (errorString.contains("800.100.175")) {
			showMessage(text + ":" + getString(R.string.error800100175));
		}

		else {
			showMessage(text + ",errorcode:" + result.b() + ",error:"
					+ result.c());
		}
		// These checks run after the message above. Because showLoadingDialog dismisses the open
		// dialog first, their message replaces the one already shown.
		if (result.b() == 4300) {
			showMessage(text + ":" + getString(R.string.cpprocessing));
		} else if (result.b() == 1205) {
			showMessage(text + ":" + getString(R.string.error100400040));
		}
	}

	void showLoadingDialog(final String message) {
		// Keeps at most one loading dialog open, since each call cancels the previous one.
		dismissLoadingDialog();
		loadingDialog = DialogFactory.showLoadingDialog(this, message);
	}

	private void showMessage(final String message) {
		// Posting to the UI thread lets the service callbacks call this from any thread. The text
		// appears in a loading dialog rather than a toast.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showLoadingDialog(message);
			}
		});
	}

	// Validates the card form, creates the payment parameters and registers the transaction
	void submitPayment() {
		// Returns without any message when the intent carried no product.
		if (coinProduct == null) {
			return;
		}
		String holderName = holderNameEdit.getText().toString();
		String cardNumber = cardNumberEdit.getText().toString();
		String cvv = cvvEdit.getText().toString();
		// Pads the month to two digits, e.g. 4 becomes "04", which is the form the month check and
		// the service call receive.
		String month = expiryMonth + "";
		if (expiryMonth < 10) {
			month = "0" + expiryMonth;
		}
		String year = expiryYear + "";
		String dateText = expiryText.getText().toString();
		String subject = orderNum + "_安卓VISA";
		if (payWay == 3) {
			subject = orderNum + "_安卓VISA";
		} else if (payWay == 4) {
			subject = orderNum + "_安卓MASTER";
		}
		String email = emailEdit.getText().toString();
		// The checks run in form order, and the first one that fails shows its own message and
		// returns. The CVV must be 3 or 4 characters and the year 4 digits without a leading zero.
		if (holderName == null || holderName.length() <= 0) {
			showMessage(getString(2131232338));
			return;
		}
		if (cardNumber == null || cardNumber.length() <= 0) {
			showMessage(getString(2131232339));
			return;
		}
		if (cvv == null || cvv.length() > 4 || cvv.length() < 3) {
			showMessage(getString(2131232322));
			return;
		}
		// "07" and "12" pass. "00" fails, and "13" fails because it does not start with "0" and
		// parses above 12.
		if (month == null || month.length() != 2 || month.startsWith("00")
				|| (!month.startsWith("0") && Integer.parseInt(month) > 12)) {
			showMessage(getString(2131232319));
			return;
		}
		if (dateText == null || dateText.equals("")) {
			showMessage(getString(2131232321));
			return;
		}
		if (year == null || year.length() != 4 || year.startsWith("0")) {
			showMessage(getString(2131232320));
			return;
		}
		if (email == null || email.length() <= 0 || !AppUtils.isValidEmail(email)) {
			showMessage(getString(2131232286));
			return;
		}

		try {
			// The two branches differ only in the card type passed; the service builds the
			// parameters from the amount, currency, subject and card fields.
			if (payWay == 3) {
				paymentParams = paymentService.a().a(coinProduct.price,
						PWCurrency.US_DOLLAR, subject, holderName,
						PWCreditCardType.VISA, cardNumber, year, month, cvv);
			} else if (payWay == 4) {
				paymentParams = paymentService.a().a(coinProduct.price,
						PWCurrency.US_DOLLAR, subject, holderName,
						PWCreditCardType.MASTERCARD, cardNumber, year, month, cvv);
			}
			if (paymentParams != null) {
				// Extra ALIRISK_ fields go with the order. Amounts are the price times 100 as a
				// double string, so price 5.0 gives "500.0".
				paymentParams.a("ALIRISK_orderNo", String.valueOf(orderNum));
				paymentParams.a("ALIRISK_item1ItemProductName", "coins");
				paymentParams.a("ALIRISK_item1ItemQuantity", "1");
				paymentParams.a("ALIRISK_item1ItemUnitPrice",
						String.valueOf(coinProduct.price * 100.0));
				paymentParams.a("ALIRISK_item1ItemUnitPriceCurrency", "US_DOLLAR");
				paymentParams.a("ALIRISK_txnAmount",
						String.valueOf(coinProduct.price * 100.0));
				paymentParams.a("ALIRISK_txnCurrency", "US_DOLLAR");
				paymentParams.a("ALIRISK_billToEmail", email);
				paymentParams.a(String.valueOf(orderNum));
				// The client IP is added only when the intent supplied a non-empty one.
				if (clientIp != null && clientIp.length() > 0) {
					paymentParams.a("ALIRISK_clientIP", clientIp);
				}
			}
		} catch (final com.mobile.connect.a.d_2 e) {
			showMessage(getString(2131232323));
			e.printStackTrace();
			return;
		} catch (final com.mobile.connect.a.c_2 e) {
			// The error code carried inside the exception picks a field-specific message. Codes
			// not listed keep the general message.
			int code = e.a().b();
			int messageId = 2131232316;
			if (code == 1111) {
				messageId = 2131232318;
			} else if (code == 1112) {
				messageId = 2131232317;
			} else if (code == 1122) {
				messageId = 2131232319;
			} else if (code == 1123) {
				messageId = 2131232320;
			} else if (code == 1124) {
				messageId = 2131232322;
			}
			showMessage(getString(messageId));
			e.printStackTrace();
			return;
		}

		ToolUtil.hideKeyboard(this);
		// An empty loading dialog stays up as a busy indicator until a callback replaces or
		// dismisses it. Message 100 changes nothing in the handler.
		showMessage("");
		handler.sendEmptyMessage(100);
		try {
			// The service's answer comes back later through the a and b callbacks, not as a return
			// value.
			paymentService.b(paymentParams);
		} catch (final com.mobile.connect.a.c_2 e) {
			showMessage(getString(2131232315));
			e.printStackTrace();
		}
	}

	Dialog openExpiryDialog() {
		// Returns null without showing anything if the activity is closing.
		if (isFinishing()) {
			return null;
		}
		final Dialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		Window window = dialog.getWindow();
		// The layout is set after show(), because AlertDialog installs its own content when it is
		// first shown and would replace one set earlier.
		window.setContentView(2130903442);
		// Rebound on every opening, so updateExpiryText always writes to the dialog currently
		// open.
		dialogExpiryText = (TextView) window.findViewById(2131428381);
		TextView confirmButton = (TextView) window.findViewById(2131428400);
		TextView yearAddButton = (TextView) window.findViewById(2131429356);
		final TextView yearText = (TextView) window.findViewById(2131429357);
		TextView yearSubButton = (TextView) window.findViewById(2131429358);
		TextView monthAddButton = (TextView) window.findViewById(2131429360);
		final TextView monthText = (TextView) window.findViewById(2131429361);
		TextView monthSubButton = (TextView) window.findViewById(2131429362);
		yearText.setText(String.valueOf(expiryYear));
		monthText.setText(String.valueOf(expiryMonth));
		updateExpiryText();
		confirmButton.setText(getString(2131230774));
		// Each plus or minus button changes the shared field by one, then refreshes its number and
		// the dialog header together.
		yearAddButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				expiryYear++;
				yearText.setText(String.valueOf(expiryYear));
				updateExpiryText();
			}
		});
		yearSubButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				expiryYear--;
				yearText.setText(String.valueOf(expiryYear));
				updateExpiryText();
			}
		});
		monthAddButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				expiryMonth++;
				monthText.setText(String.valueOf(expiryMonth));
				updateExpiryText();
			}
		});
		monthSubButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				expiryMonth--;
				monthText.setText(String.valueOf(expiryMonth));
				updateExpiryText();
			}
		});
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the confirm button copies the chosen date to the form label. If the dialog
				// is closed another way, the fields keep their new values but the label stays as
				// it was.
				dialog.dismiss();
				updateExpiryLabel();
			}
		});
		return dialog;
	}

	final void dismissLoadingDialog() {
		// When the activity is finishing the dialog is left alone, and the reference is not
		// cleared.
		if (loadingDialog != null && !isFinishing()) {
			loadingDialog.cancel();
			loadingDialog = null;
		}
	}

	@Override
	public final void a(com.mobile.connect.c.b_2 transaction) {
		checkoutInfo = transaction;
		try {
			if (flowState == 0) {
				processing = true;
				try {
					paymentService.a(checkoutInfo.a());
				} catch (com.mobile.connect.a.c_2 e) {
					e.printStackTrace();
				}
				paymentService.a(paymentParams,
						checkoutInfo.a());
				flowState = 1;
			} else {
				processing = false;
				flowState = 0;
				dismissLoadingDialog();
				showMessage(getString(R.string.tp_successful));
				handler.sendEmptyMessage(102);
			}
		} catch (final com.mobile.connect.a.c_2 e) {
			processing = false;
			showMessage(getString(R.string.pa_failed));
			handler.sendEmptyMessage(102);
			e.printStackTrace();
		}
	}

	@Override
	public final void a(com.mobile.connect.c.b_2 transaction, com.mobile.connect.a.a_2 paymentResult) {
		checkoutInfo = transaction;
		processing = false;
		dismissLoadingDialog();
		showPaymentError(paymentResult, true);
		handler.sendEmptyMessage(102);
		if (flowState == 0) {
			MobclickAgent.onEvent(this, "recharge", "tcFailed," + payWayName
					+ "发起pa：" + "ID:" + checkoutInfo.a() + ",errorcode:"
					+ paymentResult.b() + ",error:" + paymentResult.c());
		} else if (flowState == 1) {
			MobclickAgent.onEvent(this, "recharge", "tcFailed," + payWayName
					+ "发起cp：" + "ID:" + checkoutInfo.a() + ",errorcode:"
					+ paymentResult.b() + ",error:" + paymentResult.c());
		} else
			MobclickAgent.onEvent(this, "recharge", "tcFailed," + payWayName
					+ "ID:" + checkoutInfo.a() + ",errorcode:"
					+ paymentResult.b() + ",error:" + paymentResult.c());
		LogUtils.logError("TokenizationActivity", "isPro" + flowState
				+ paymentResult.c());
	}

	@Override
	public final void b(com.mobile.connect.c.b_2 transaction) {
		checkoutInfo = transaction;
		processing = true;
		dismissLoadingDialog();

		handler.sendEmptyMessage(101);
		try {
			if (flowState == 0) {
				paymentService.b(transaction);
				if (transaction != null) {
					uploadTask = new TransactionUploadTask(
							ProcessTransactionActivity.this, String.valueOf(LocalUsers
									.getCurrentUserId()), transaction.a(),
							orderNum);
					uploadTask.execute();
				}
			} else if (flowState == 1) {
				paymentService.c(transaction);
			}
		} catch (final com.mobile.connect.a.c_2 e) {
			processing = false;
			showMessage(getString(R.string.pa_failed));
			handler.sendEmptyMessage(102);
			e.printStackTrace();
		}
	}

	@Override
	public final void b(com.mobile.connect.c.b_2 transaction, com.mobile.connect.a.a_2 paymentResult) {
		checkoutInfo = transaction;
		processing = false;
		dismissLoadingDialog();
		showPaymentError(paymentResult, false);
		handler.sendEmptyMessage(102);

		if (checkoutInfo != null) {
			uploadTask = new TransactionUploadTask(
					ProcessTransactionActivity.this, String.valueOf(LocalUsers
							.getCurrentUserId()), checkoutInfo.a(),
					orderNum);
			uploadTask.execute();
		}
		if (flowState == 0) {
			MobclickAgent.onEvent(this, "recharge", "rgFailed," + payWayName
					+ "发起pa：" + "ID:" + transaction.a() + ",errorcode:"
					+ paymentResult.b() + ",error:" + paymentResult.c());
		} else if (flowState == 1) {
			MobclickAgent.onEvent(this, "recharge", "rgFailed," + payWayName
					+ "发起cp：" + "ID:" + transaction.a() + ",errorcode:"
					+ paymentResult.b() + ",error:" + paymentResult.c());
		} else
			MobclickAgent.onEvent(this, "recharge", "rgFailed," + payWayName
					+ "ID:" + transaction.a() + ",errorcode:"
					+ paymentResult.b() + ",error:" + paymentResult.c());
		LogUtils.logError("TokenizationActivity", paymentResult.c());
	}

	/**
	 * This handler belongs to the thread that creates the activity, so progressLayout is changed
	 * there whatever thread sends the message. 101 shows the progress area, 102 hides it, and any
	 * other value does nothing.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				break;
			case 101:
				progressLayout.setVisibility(View.VISIBLE);
				break;
			case 102:
				progressLayout.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is ignored mid-payment. super.onKeyDown runs only when not processing.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			if (processing) {
				MessageUtils.show(ProcessTransactionActivity.this, R.string.processing);
				return true;
			} else {
				// fromWhere 2 means the caller expects ListenRoom.returnToRoom to run before returning.
				if (fromWhere == 2) {
					ListenRoom.returnToRoom(ProcessTransactionActivity.this);
				}
				this.finish();
			}
		}

		// Keys other than back, repeated back events, and a back press that already finished the
		// activity all reach the default handling here.
		return super.onKeyDown(keyCode, event);
	}
}
