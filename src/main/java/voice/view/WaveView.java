package voice.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.List;

import com.player.WaveWord;

/**
 * The pitch line of the song being recorded: the song's notes scroll right to left past a
 * cursor, and the singer's pitch at the cursor marks the notes sung.
 */
public class WaveView extends View {
	/** Milliseconds shown across the view; the cursor sits at a quarter of it. */
	private static final int WINDOW_MS = 4000;
	/** Playback time in ms; the owner sets it as the song plays. */
	public int currentTime;
	/**
	 * The caller's list; addPitch and reset write recordlevel into these same objects.
	 */
	private List<WaveWord> words;
	private int maxPitch;
	private int minPitch;
	private int firstTime;
	private boolean waveEnabled = true;
	private float density = 1f;
	/**
	 * -1 means no pitch yet, and no cursor dot is drawn.
	 */
	private int singerPitch = -1;
	private final Paint notePaint = new Paint();
	private final Paint sungPaint = new Paint();
	private final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public WaveView(Context context) {
		super(context);
		init();
	}

	public WaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		notePaint.setColor(Color.rgb(120, 120, 140));
		sungPaint.setColor(Color.rgb(255, 170, 60));
		cursorPaint.setColor(Color.WHITE);
	}

	/** The notes and their pitch range; firstTime is when the first line starts. */
	public void setWaveData(List<WaveWord> words, int maxPitch, int minPitch, int firstTime) {
		this.words = words;
		this.maxPitch = maxPitch;
		this.minPitch = minPitch;
		this.firstTime = firstTime;
		waveEnabled = true;
		invalidate();
	}

	/** Songs without pitch data show no line. */
	public void disableWave() {
		waveEnabled = false;
		invalidate();
	}

	/** The singer's pitch now: the note under the cursor records it. */
	public void addPitch(int pitch) {
		singerPitch = pitch;
		// Pitch is still kept for the cursor when there are no notes.
		if (words == null) {
			return;
		}
		for (WaveWord word : words) {
			// The start is inclusive and the end exclusive; only the first note covering the time
			// records the pitch. Nothing is redrawn here, so the note shows on the next
			// invalidate.
			if (currentTime >= word.starttime && currentTime < word.starttime + word.lasttime) {
				word.recordlevel = pitch;
				break;
			}
		}
	}

	/** Back to the start: nothing sung yet. */
	public void reset() {
		currentTime = 0;
		singerPitch = -1;
		if (words != null) {
			for (WaveWord word : words) {
				word.recordlevel = 0;
			}
		}
		invalidate();
	}

	public void setDisplayMetrics(DisplayMetrics metrics) {
		density = metrics.density;
	}

	private float pitchY(int pitch) {
		// At least 1, so equal max and min pitch do not divide by zero.
		int range = Math.max(1, maxPitch - minPitch);
		float noteHeight = 4 * density;
		// minPitch maps to the bottom row and maxPitch to 0. For example, height 100, density 1
		// and range 40..80 put pitch 60 at y 48.
		return (getHeight() - noteHeight) * (1 - (float) (pitch - minPitch) / range);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn until the time is within one window (4000 ms) of the first line.
		if (!waveEnabled || words == null || currentTime < firstTime - WINDOW_MS) {
			return;
		}
		// A width of 800 px gives 0.2 px per ms, and the cursor sits at 200 px.
		float msToPx = (float) getWidth() / WINDOW_MS;
		float cursorX = getWidth() / 4f;
		float noteHeight = 4 * density;
		for (WaveWord word : words) {
			// At 800 px, a note starting 1000 ms after currentTime begins at 200 + 200 = 400 px.
			float left = cursorX + (word.starttime - currentTime) * msToPx;
			float right = left + word.lasttime * msToPx;
			if (right < 0 || left > getWidth()) {
				continue;
			}
			float top = pitchY(word.level);
			// A note counts as sung once a pitch was recorded (above 0) within 2 of its own level.
			canvas.drawRect(left, top, right, top + noteHeight,
					word.recordlevel > 0 && Math.abs(word.recordlevel - word.level) <= 2 ? sungPaint : notePaint);
		}
		if (singerPitch >= 0) {
			canvas.drawCircle(cursorX, pitchY(singerPitch) + noteHeight / 2, 3 * density, cursorPaint);
		}
	}
}
