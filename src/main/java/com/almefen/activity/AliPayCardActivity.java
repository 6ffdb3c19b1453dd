/*
 * Card payment screen. It starts and binds PWConnectService through PayServiceConnection, then
 * builds a form whose submit button goes to CardSubmitClickListener. The activity is also the
 * callback target of the payment library. The single-argument b hands a transaction to
 * paymentService and reports progress. The single-argument a reports success, and the two-argument
 * b reports a connection failure. Every message goes through showMessage, which moves the work
 * onto the UI thread, and onDestroy unbinds and stops the service.
 */
package com.almefen.activity;

import com.mobile.ktv.chang.R;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.connect.service.PWConnectService;

import voice.activity.BaseActivity;
import voice.global.LogUtils;

/**
 * 支付宝信用卡支付
 *
 */
public class AliPayCardActivity extends BaseActivity implements com.mobile.connect.b.a_2{

	private final String TAG = "AliPayCardActivity";
    private ServiceConnection serviceConnection = null;
    /**
     * Used by b(transaction) to submit the payment, so it must be non-null before that callback
     * arrives.
     */
    com.mobile.connect.service.a_2 paymentService;
    
    private RelativeLayout backLayout;
	private RelativeLayout progressLayout;
	private TextView titleText;
	
	private TextView submitButton;
	
	EditText cardNumberInput;
	EditText expiryDateInput;
	EditText securityCodeInput;
	EditText holderNameInput;
	EditText amountInput;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_card);
		
		serviceConnection = new PayServiceConnection(this);
        // Starting the service as well as binding it keeps it alive independently of this binding
        // until onDestroy stops it.
        startService(new Intent(this, PWConnectService.class));
        bindService(new Intent(this, PWConnectService.class), serviceConnection, BIND_AUTO_CREATE);
		
		backLayout = (RelativeLayout) findViewById(R.id.return_layout);
		progressLayout = (RelativeLayout) findViewById(R.id.magR_wait_external_toast);
		// The wait overlay starts hidden.
		progressLayout.setVisibility(View.GONE);
		titleText = (TextView)findViewById(R.id.title_text);
		titleText.setText("支付宝信用卡支付");
		
		submitButton = (TextView)findViewById(R.id.submit_btn);
		cardNumberInput = (EditText)findViewById(R.id.card_number);
		expiryDateInput = (EditText)findViewById(R.id.expiry_date);
		securityCodeInput = (EditText)findViewById(R.id.security_code);
		holderNameInput = (EditText)findViewById(R.id.holder_name);
		amountInput = (EditText)findViewById(R.id.amount);
		
		submitButton.setOnClickListener(new CardSubmitClickListener(this));
	}

	/**
	 * Callbacks may arrive off the main thread, so the text is posted via runOnUiThread inside
	 * ShowMessageRunnable rather than touching views directly.
	 */
	private void showMessage(String paramString) {
		runOnUiThread(new ShowMessageRunnable(this, paramString));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The service only ends once it is both unbound and stopped, so both calls are needed
		// here.
		unbindService(serviceConnection);
		stopService(new Intent(this, PWConnectService.class));
	}
	
	@Override
	public final void a(com.mobile.connect.c.b_2 paramTransaction) {
		showMessage("支付成功");
	}

	@Override
	public final void a(com.mobile.connect.c.b_2 paramTransaction,com.mobile.connect.a.a_2 paramError) {}

	@Override
	public final void b(com.mobile.connect.c.b_2 paramTransaction) {
		showMessage("Processing...");

		try {
			this.paymentService.a(paramTransaction);
		} catch (com.mobile.connect.a.c_2 localException) {
			showMessage("Invalid Transaction.");
			localException.printStackTrace();
		}
	}

	@Override
	public final void b(com.mobile.connect.c.b_2 paramTransaction,com.mobile.connect.a.a_2 paramError) {
		showMessage("连接支付宝失败");
		// The error text comes from paramError.c() and is logged under a fixed tag string rather
		// than TAG.
		LogUtils.logError("com.payworks.customtokenization.TokenizationActivity", paramError.c());
		
	}

	
}
