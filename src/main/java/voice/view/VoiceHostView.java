package voice.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

/**
 * A level meter beside the room host.
 * VoiceHostView's handler steps the wave: each message draws one step at position and, while
 * isRunning, posts the same code again after delay.
 */
public class VoiceHostView extends View {
	/** Number of wave positions; position runs through them. */
	int count = 50;
	int position = 0;
	int delay = 100;
	boolean isRunning = false;
	/** Jumps to a random position before each step. */
	boolean shuffle = false;
	Handler handler = new VoiceHostMessageHandler(this);
	/** Message code of the animation; the codes differ in direction and colour. */
	int style = 5;
	private int step = 0;
	private int stepCode = 5;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public VoiceHostView(Context context) {
		super(context);
	}

	public VoiceHostView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Draws one step of the wave. */
	static void animateStep(VoiceHostView view, int position, int code) {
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

	/** Starts or stops the wave. */
	public void setActive(boolean active) {
		if (active) {
			start();
		} else {
			stop();
		}
	}

	/** The animation code, 5 to 8; a running wave goes on with the new code. */
	public void setStyle(int style) {
		handler.removeMessages(this.style);
		this.style = style;
		if (isRunning) {
			handler.sendEmptyMessage(style);
		}
	}

	/** While the host speaks, the steps land on random positions. */
	public void updateState(boolean speaking) {
		shuffle = speaking;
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
