/*
 * setCount and setSelectedPage only store a value and call invalidate, and onDraw redraws every
 * dot from those two fields.
 */
package room.show;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of page dots, centred; the selected page's dot is drawn dark, the others light.
 */
public class DotView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int count;
	private int selectedPage;

	public DotView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setCount(int count) {
		this.count = count;
		invalidate();
	}

	public final void setSelectedPage(int page) {
		this.selectedPage = page;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A count of zero or less draws nothing.
		if (count <= 0) {
			return;
		}
		float radius = getHeight() / 4f;
		float step = radius * 4;
		// For example, height 20, width 100 and count 3 give radius 5 and step 20, so x = (100 -
		// 40) / 2 = 30 and the centres fall at 30, 50 and 70.
		float x = (getWidth() - step * (count - 1)) / 2f;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			// A selectedPage outside 0..count-1 leaves every dot light.
			paint.setColor(i == selectedPage ? Color.DKGRAY : Color.LTGRAY);
			canvas.drawCircle(x + i * step, y, radius, paint);
		}
	}
}
