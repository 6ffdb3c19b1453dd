/*
 * Shows the signed-in user's flower and coin counts and exchanges flowers for coins. Every
 * request, the read on opening included, goes through exchange and ExchangeCoinTask.
 * ExchangeHandler then writes the returned counts to the screen and to the current user's coin
 * field.
 */
package voice.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.almefen.network.task.ExchangeCoinTask;
import com.mobile.ktv.chang.R;
import voice.entity.LocalUsers;
import voice.entity.UserAccounts;
import voice.global.GlobalState;
import voice.util.ToastUtil;

/**
 * 兑换中心（extra userid），充值页的兑换按钮打开它：把收到的鲜花兑换成金币。
 */
public class ExchangeCenter extends BaseActivity {

	TextView flowerCountText;
	TextView coinCountText;
	EditText flowerInput;
	UserAccounts user;
	private final Handler handler = new ExchangeHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_exchangecenter);
		user = LocalUsers.getInstance().currentUser;
		flowerCountText = (TextView) findViewById(R.id.flower_count_text);
		coinCountText = (TextView) findViewById(R.id.coin_count_text);
		flowerInput = (EditText) findViewById(R.id.flower_count_input);
		findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.exchange_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String count = flowerInput.getText().toString().trim();
				// Accepts 1 to 9999999 with no leading zero, so parseInt cannot overflow; input
				// such as "0", "007" or "12a" gets the hint toast instead.
				if (count.matches("[1-9]\\d{0,6}")) {
					exchange(Integer.parseInt(count));
				} else {
					ToastUtil.showToastRes(ExchangeCenter.this, R.string.exchange_flower_hint);
				}
			}
		});
		// A count of 0 exchanges nothing and only fetches the current counts.
		exchange(0);
	}

	/** 兑换 count 朵鲜花；0 只读出鲜花和金币数 */
	void exchange(int count) {
		// With no signed-in user, no request is sent and the handler never runs.
		if (user != null) {
			// Account type 3 sends its password as the credential; every other type sends its
			// token.
			String credential = user.accounttypeid == 3 ? user.pwd : user.token;
			new ExchangeCoinTask(handler, user.userId, credential, user.accounttypeid, count).execute();
		}
	}

	static final class ExchangeHandler extends Handler {
		final ExchangeCenter activity;

		ExchangeHandler(ExchangeCenter activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what != 20280) {
				ToastUtil.showErrorToast(activity, msg.what);
				return;
			}
			activity.flowerCountText.setText(activity.getString(R.string.exchange_flower_count, msg.arg1));
			activity.coinCountText.setText(activity.getString(R.string.exchange_coin_count, msg.arg2));
			// 金币余额随兑换更新
			GlobalState.popNewGiftsCount = msg.arg2;
			activity.user.coin = msg.arg2;
			// obj holds the number of flowers exchanged; the read-only request of 0 leaves the
			// input alone and shows no toast.
			if ((Integer) msg.obj > 0) {
				activity.flowerInput.setText("");
				ToastUtil.showToastRes(activity, R.string.exchange_done);
			}
		}
	}
}
