/*
 * Click listener whose handler does nothing; RedPacketManager registers it on the red-packet
 * overlay root.
 */
package room.show;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
	final RedPacketManager manager;

	EmptyClickListener(RedPacketManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public final void onClick(View v) {
		// 拦截点击，避免穿透到下层视图
	}
}
