/*
 * Clears the text when a finger lifts over the right-hand compound drawable; any other touch goes
 * to the normal EditText handling.
 */
package voice.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText whose right-hand drawable (a clear button) empties the text when tapped.
 */
public class DrawableClickEditText extends EditText {

	public DrawableClickEditText(Context context) {
		super(context);
	}

	public DrawableClickEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Drawable right = getCompoundDrawables()[2];
		// Only the lift counts, and the zone starts drawable width plus right padding in from the
		// edge: width 300, padding 10 and drawable 40 give x ≥ 250.
		if (right != null && event.getAction() == MotionEvent.ACTION_UP
				&& event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}
}
