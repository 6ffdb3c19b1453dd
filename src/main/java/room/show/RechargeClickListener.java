/*
 * Dialog button listener that opens RechargeActivity from the listen room, marking the launch with
 * fromWhere 2.
 */
package room.show;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.almefen.activity.RechargeActivity;

/**
 * 包私有充值点击监听器
 * 用于打开充值页面
 */
final class RechargeClickListener implements DialogInterface.OnClickListener {
	final ListenRoomPanel panel;
	
	RechargeClickListener(ListenRoomPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// There is no debounce here, so each button press starts the activity.
		Intent intent = new Intent(panel.listenRoom, RechargeActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("fromWhere", 2);
		intent.putExtras(bundle);
		panel.listenRoom.startActivity(intent);
	}
}
