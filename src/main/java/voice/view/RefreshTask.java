package voice.view;

import java.util.TimerTask;

/**
 * Every tick picks new random stroke widths and redraws the lines.
 */
final class RefreshTask extends TimerTask {
	final PlaySurfaceView owner;

	RefreshTask(PlaySurfaceView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Runs on the Timer's own thread, not the main thread.
		owner.randomizeStrokeWidths();
		owner.drawLines();
	}
}
