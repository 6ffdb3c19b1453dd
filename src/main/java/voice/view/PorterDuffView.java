/*
 * Draws the image normally, then lays a translucent dark shade over the rows below the progress
 * line, but only while both loading and PorterDuff mode are on; each setter triggers a redraw.
 */
package voice.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that, while loading in PorterDuff mode, darkens the part of the image not yet
 * downloaded: the bottom (1 - progress) of its height.
 */
public class PorterDuffView extends ImageView {

	private final Paint shade = new Paint();
	private float progress;
	private boolean loading;
	private boolean porterDuffMode;

	public PorterDuffView(Context context) {
		super(context);
		init();
	}

	public PorterDuffView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		shade.setColor(0x99000000);
		shade.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
	}

	/** Fraction downloaded, 0 to 1. */
	public void setProgress(float progress) {
		// Clamped so the shade never starts above the top or below the bottom: 1.5 becomes 1,
		// which gives no shade, and -0.2 becomes 0, which shades the whole image.
		this.progress = Math.max(0f, Math.min(1f, progress));
		invalidate();
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
		invalidate();
	}

	public void setPorterDuffMode(boolean porterDuffMode) {
		this.porterDuffMode = porterDuffMode;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (loading && porterDuffMode) {
			// The shade runs from height × progress to the bottom, so height 200 at progress 0.25
			// shades y 50 to 200.
			canvas.drawRect(0, getHeight() * progress, getWidth(), getHeight(), shade);
		}
	}
}
