package voice.activity;

import android.os.Bundle;
import android.view.View;
import com.mobile.ktv.chang.R;

/**
 * 兑换中心（extra userid），充值页的兑换按钮打开它。
 */
public class ExchangeCenter extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_exchangecenter);
		findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
