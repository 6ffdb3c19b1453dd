/*
 * Moves each packet one step per message: moveSpeedX sideways and fallSpeed down. A packet turns
 * left once x exceeds screenWidth - packetWidth (880 for a 980-px width), turns right once x
 * reaches 0, and gets direction 0 once its top passes screenHeight. When no packet is left while
 * running is true, the show ends. Running is cleared, which stops PacketMoveRunnable, and the
 * overlay is removed. The floating bag button gets enable(), any opened total goes out through
 * socketHelper with a GetPartUserInfoTask started, and the room drops this manager.
 */
package room.show;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import voice.util.ToastUtil;
import voice.propsbag.FloatingBagButton;
import com.almefen.network.task.GetPartUserInfoTask;

final class PacketMoveHandler extends Handler {
	final RedPacketManager manager;

	PacketMoveHandler(RedPacketManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		int trigger = 0;
		for (int i=0; i<manager.packetViews.length; i++) {
			ImageView packetView = manager.packetViews[i];
			int left = packetView.getLeft();
			int top = packetView.getTop();
			if (left > manager.screenWidth - manager.packetWidth) {
				manager.packetDirections[i] = 2;
			}
			if (left <= 0) {
				manager.packetDirections[i] = 1;
			}
			if (manager.packetDirections[i] == 2) {
				left -= manager.moveSpeedX;
			}
			if (manager.packetDirections[i] == 1) {
				left += manager.moveSpeedX;
			}
			top += manager.fallSpeed;
			if (top > manager.screenHeight){
				manager.packetDirections[i] = 0;
			}
			packetView.layout(left, top, left + packetView.getWidth(), top + packetView.getHeight());
			
			// The bottom check runs after the edge checks, so this sum of 0, 1 and 2 values is 0
			// only when every packet is past screenHeight.
			trigger += manager.packetDirections[i];
		}
		if (trigger == 0 && manager.running) {
			ToastUtil.showToastText(manager.room, "红包全部结束");
			manager.running = false;
			manager.contentView.removeView(manager.rootView);
			FloatingBagButton.getInstance(manager.room).enable();

			if (manager.totalMoney > 0 && manager.openedCount>0) {
				manager.room.socketHelper.notifyRecvRedEnvelope(manager.roomType, Integer.parseInt(String.valueOf(manager.totalMoney)), manager.openedCount, manager.timestamp);
				manager.totalMoney = 0;
				manager.openedCount=0;
				new GetPartUserInfoTask(manager.room, manager.resultHandler, manager.userId).execute();
			}
			if(manager.room!=null){
				if(manager.room.redPacketManager!=null){
					manager.room.redPacketManager = null;
				}
			}
		}
	}
}
