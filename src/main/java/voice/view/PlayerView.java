package voice.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

/**
 * A small level meter of the mini player (four bars).
 * PlayerView's handler steps the wave: each message draws one step at position and, while
 * isRunning, posts the same code again after delay.
 */
public class PlayerView extends View {
	/** Number of wave positions; position runs through them. */
	int count = 50;
	/** Extra positions a shuffle may land on. */
	int extraCount = 0;
	int position = 0;
	int delay = 100;
	boolean isRunning = false;
	/** Jumps to a random position before each step. */
	boolean shuffle = false;
	Handler handler = new PlayerMessageHandler(this);
	/** Message code of the animation; the codes differ in direction and colour. */
	int style = 1;
	private int step = 0;
	private int stepCode = 1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PlayerView(Context context) {
		super(context);
	}

	public PlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Draws one step of the wave. */
	static void animateStep(PlayerView view, int position, int code) {
		view.step = position;
		view.stepCode = code;
		view.invalidate();
	}

	private void start() {
		handler.removeMessages(style);
		isRunning = true;
		handler.sendEmptyMessage(style);
	}

	private void stop() {
		isRunning = false;
		handler.removeCallbacksAndMessages(null);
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
		style = phase;
	}

	public void setAnimating(boolean animating) {
		if (animating) {
			start();
		} else {
			stop();
		}
	}

	/** Four bars whose heights follow a wave shifted by step. */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int bars = 4;
		float barWidth = getWidth() / (bars * 2f);
		paint.setColor(barColor());
		for (int i = 0; i < bars; i++) {
			double phase = ((step + i * 7) % count + count) % count;
			float level = (float) Math.abs(Math.sin(phase * Math.PI / 10)) * 0.8f + 0.2f;
			float left = barWidth * (2 * i) + barWidth / 2;
			canvas.drawRect(left, getHeight() * (1 - level), left + barWidth, getHeight(), paint);
		}
	}

	private int barColor() {
		return stepCode % 2 == 0 ? Color.rgb(255, 170, 60) : Color.rgb(255, 90, 140);
	}
}
