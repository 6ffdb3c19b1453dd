/*
 * Handles messages sent to openHandler, the handler every RedPacketTask here is given. Code 1 adds
 * arg1 to totalMoney and counts one opened packet. Code 3 starts a new RedPacketTask for id arg1
 * and price arg2 when arg1 is positive. Any other code toasts msg.obj, and exceptions are printed
 * and dropped.
 */
package room.show;

import android.os.Handler;
import android.os.Message;

import com.almefen.network.redpacket.RedPacketTask;
import voice.global.LogUtils;
import voice.util.ToastUtil;

final class PacketOpenHandler extends Handler {
	final RedPacketManager manager;

	PacketOpenHandler(RedPacketManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		try {
			switch (msg.what) {
			case 1:
				manager.totalMoney = manager.totalMoney + msg.arg1;
				manager.openedCount +=1;
				break;
			case 3:
				LogUtils.logError(manager.logTag, "RedPacketHandler 3 msg.arg1:" + msg.arg1);
				if (msg.arg1 > 0 ) {
					new RedPacketTask(manager.openHandler, manager.room, msg.arg1, msg.arg2, manager.userId).execute();
				}
				break;
			default:
				ToastUtil.showToastText(manager.room, msg.obj + "");
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
