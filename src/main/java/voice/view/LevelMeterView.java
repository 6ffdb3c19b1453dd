package voice.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

/**
 * The four-bar level meters of the room and the player. Each subclass's handler steps the wave:
 * each message draws one step at position and, while isRunning, posts the same code again after
 * delay.
 */
public abstract class LevelMeterView extends View {
	/** Number of wave positions; position runs through them. */
	int count = 50;
	int position = 0;
	int delay = 100;
	boolean isRunning = false;
	/** Jumps to a random position before each step. */
	boolean shuffle = false;
	Handler handler;
	/** Message code of the animation; the codes differ in direction and colour. */
	int style;
	int step = 0;
	private int stepCode;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	LevelMeterView(Context context, AttributeSet attrs, int style) {
		super(context, attrs);
		this.style = style;
		this.stepCode = style;
	}

	/** Draws one step of the wave. */
	static void animateStep(LevelMeterView view, int position, int code) {
		// Called from a subclass's handler; the position and code are kept for the next onDraw.
		view.step = position;
		view.stepCode = code;
		view.invalidate();
	}

	void start() {
		// Drops a pending step first so that only one chain of messages runs.
		handler.removeMessages(style);
		isRunning = true;
		handler.sendEmptyMessage(style);
	}

	void stop() {
		isRunning = false;
		// Clears every pending message of this handler, not just the animation code.
		handler.removeCallbacksAndMessages(null);
	}

	/** Starts or stops the wave. */
	public void setAnimating(boolean animating) {
		if (animating) {
			start();
		} else {
			stop();
		}
	}

	/** The animation code; a running wave goes on with the new code. */
	public void setBarIndex(int code) {
		// Removes steps of the old code; the new chain starts only while the wave is running.
		handler.removeMessages(style);
		style = code;
		if (isRunning) {
			handler.sendEmptyMessage(code);
		}
	}

	/** While there is sound, the steps land on random positions. */
	public void showVoice(boolean voiced) {
		shuffle = voiced;
	}

	/** Four bars whose heights follow a wave shifted by step. */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int bars = 4;
		float barWidth = getWidth() / (bars * 2f);
		paint.setColor(barColor());
		for (int i = 0; i < bars; i++) {
			// Adding count before the second modulo keeps the phase in 0..count-1 for a negative
			// step: step -3 with count 50 gives 47. Bars are 7 positions apart.
			double phase = ((step + i * 7) % count + count) % count;
			// The level runs from 0.2 to 1.0 and repeats every 10 positions.
			float level = (float) Math.abs(Math.sin(phase * Math.PI / 10)) * 0.8f + 0.2f;
			// Each bar is one barWidth wide with a gap of the same width; at width 80 the bars
			// start at 5, 25, 45 and 65.
			float left = barWidth * (2 * i) + barWidth / 2;
			canvas.drawRect(left, getHeight() * (1 - level), left + barWidth, getHeight(), paint);
		}
	}

	private int barColor() {
		// Even codes draw orange, odd codes pink.
		return stepCode % 2 == 0 ? Color.rgb(255, 170, 60) : Color.rgb(255, 90, 140);
	}
}
