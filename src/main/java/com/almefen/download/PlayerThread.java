/*
 * Runs AacPlayer's inherited a on its inputStream off the caller's thread, printing any exception.
 */
package com.almefen.download;

final class PlayerThread extends Thread {
	final AacPlayer player;

	PlayerThread(AacPlayer m) {
		this.player = m;
	}

	@Override
	public final void run() {
		super.run();
		try {
			this.player.a(this.player.inputStream);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
