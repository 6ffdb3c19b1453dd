package voice.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A small level meter of the mini player (four bars).
 */
public class PlayerView extends LevelMeterView {
	/** Extra positions a shuffle may land on. */
	int extraCount = 0;

	public PlayerView(Context context) {
		this(context, null);
	}

	public PlayerView(Context context, AttributeSet attrs) {
		// Starts with animation code 1; the handler is set right after, before any start() can use
		// it.
		super(context, attrs, 1);
		handler = new PlayerMessageHandler(this);
	}

	/** The resting bar level, 0 to 10. */
	public void setLevel(int level) {
		step = level;
		invalidate();
	}

	/** While playing, the steps land on random positions. */
	public void setPlaying(boolean playing) {
		shuffle = playing;
	}

	/** The animation code, 1 to 4. */
	public void setPhase(int phase) {
		// Unlike setBarIndex, steps already queued under the old code stay queued.
		style = phase;
	}
}
