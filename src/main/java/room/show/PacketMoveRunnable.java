/*
 * Background loop that posts a what-1 message to moveHandler about every 10 ms while running is
 * true, so each animation step runs on that handler's thread.
 */
package room.show;

import android.os.Message;

final class PacketMoveRunnable implements Runnable {
	final RedPacketManager manager;

	PacketMoveRunnable(RedPacketManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		while (manager.running) {
			Message msg = new Message();
			msg.what = 1;
			manager.moveHandler.sendMessage(msg);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
