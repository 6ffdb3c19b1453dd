/*
 * Passed to GetPartUserInfoTask as resultHandler; on code 20171 it stores msg.obj's Integer in
 * GlobalState.popNewGiftsCount and ignores all other codes.
 */
package room.show;

import android.os.Handler;
import android.os.Message;

import voice.global.GlobalState;

final class PacketStateHandler extends Handler {
	final RedPacketManager manager;

	PacketStateHandler(RedPacketManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 20171:
			GlobalState.popNewGiftsCount = (Integer) msg.obj;
			break;
		default:
			break;
		}
	}
}
