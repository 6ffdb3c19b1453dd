/*
 * Handles messages for receiveHandler, the handler given to RedPacketListTask. On code 1 it builds
 * the views through showPackets and only then starts the PacketMoveRunnable thread. Other codes
 * toast msg.obj, and any exception, including a failed cast, is only printed.
 */
package room.show;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import room.model.RedPackage;
import voice.util.ToastUtil;

final class PacketResultHandler extends Handler {
	final RedPacketManager manager;

	PacketResultHandler(RedPacketManager manager) {
		super();
		this.manager = manager;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			switch (msg.what) {
			case 1:
				manager.showPackets((ArrayList<RedPackage>) msg.obj);
				new Thread(new PacketMoveRunnable(manager)).start();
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
