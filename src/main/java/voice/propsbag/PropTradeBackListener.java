/*
 * Calls openListenRoom before finish, so it runs while the PropTradeBuy activity is not yet
 * finishing.
 */
package voice.propsbag;

import android.view.View;

/**
 * 返回：回到来源房间（从房间打开时）并关闭页面
 */
final class PropTradeBackListener implements View.OnClickListener {
	final PropTradeBuy owner;

	PropTradeBackListener(PropTradeBuy owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.openListenRoom();
		owner.finish();
	}
}
