/*
 * The confirm button, which calls BoxShare.submitShare only when remainingWords is not negative,
 * the network is available, and at least one of Sina, QQ Zone or QQ is checked. The over-limit and
 * no-target cases show a resource toast, and the no-network case returns silently.
 */
package room.util;

import android.view.View;

import voice.util.NetworkState;
import voice.util.ToastUtil;

/**
 * 分享确认按钮的点击事件
 */
final class ShareConfirmListener implements View.OnClickListener {

	final BoxShare owner;

	ShareConfirmListener(BoxShare owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		if (owner.remainingWords < 0) {
			ToastUtil.showToastRes(owner, 2131165353);
			return;
			
		} else if (!NetworkState.isNoNetwork(owner)) {
			if (!owner.sinaChecked && !owner.qqZoneChecked  && !owner.qqChecked) {
				ToastUtil.showToastRes(owner, 2131165355);
				return;
			}
		} else {
			return;
		}
		BoxShare.submitShare(owner);
	}
}
