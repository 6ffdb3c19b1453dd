package voice.activity;

import com.mobile.ktv.chang.R;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.almefen.activity.PhoneBindActivity;
import com.almefen.activity.RegisterActivity;

import voice.login.LoginUtil;
import voice.util.ToolUtil;

/**
 * Sign-in: own account name and password (sent as its md5, the form the account keeps), or Sina,
 * QQ or WeChat; or registration by name or by phone. On success the screen closes with RESULT_OK
 * (callers wait for request 8100).
 */
public class Login extends BaseActivity implements View.OnClickListener {
	EditText nameInput;
	EditText passwordInput;
	Handler handler = new LoginScreenHandler(this);
	LoginUtil loginUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_login);
		loginUtil = new LoginUtil(this, handler);
		nameInput = (EditText) findViewById(R.id.login_name);
		passwordInput = (EditText) findViewById(R.id.login_password);
		findViewById(R.id.login_button).setOnClickListener(this);
		findViewById(R.id.login_sina).setOnClickListener(this);
		findViewById(R.id.login_qq).setOnClickListener(this);
		findViewById(R.id.login_weixin).setOnClickListener(this);
		findViewById(R.id.login_close).setOnClickListener(this);
		findViewById(R.id.login_register).setOnClickListener(this);
		findViewById(R.id.login_register_phone).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.login_button) {
			// Only the name is trimmed. Spaces in the password count and change its md5.
			loginUtil.loginWithPhone(nameInput.getText().toString().trim(),
					ToolUtil.md5(passwordInput.getText().toString()), 0);
		} else if (id == R.id.login_sina) {
			loginUtil.loginWithSina();
		} else if (id == R.id.login_qq) {
			loginUtil.loginWithQq();
		} else if (id == R.id.login_weixin) {
			// WeChat answers through a receiver, which onDestroy unregisters.
			loginUtil.loginWithWeixinReceiver();
		} else if (id == R.id.login_close) {
			finish();
		} else if (id == R.id.login_register) {
			startActivity(new Intent(this, RegisterActivity.class));
		} else if (id == R.id.login_register_phone) {
			// type 1: the checked phone goes on to PhoneRegisterActivity
			startActivity(new Intent(this, PhoneBindActivity.class).putExtra("type", 1));
		}
	}

	/** Signed in: back to the screen that asked, with RESULT_OK. */
	final void onLoggedIn() {
		loginUtil.dismissProgress();
		// RESULT_OK tells the caller that sign-in worked. Closing with login_close leaves the
		// default RESULT_CANCELED.
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results of screens started during sign-in are passed on to LoginUtil.
		loginUtil.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// The receiver and the progress dialog are released before the activity goes, so neither
		// outlives it.
		loginUtil.unregisterWeixinReceiver();
		loginUtil.dismissProgress();
		super.onDestroy();
	}
}
