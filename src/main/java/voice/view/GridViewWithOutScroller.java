/*
 * A GridView that drops every ACTION_MOVE touch event, so dragging never scrolls the grid while
 * taps and other actions still reach it.
 */
package voice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 不带滚动的gridview
 */
public class GridViewWithOutScroller extends GridView
{
	public GridViewWithOutScroller(Context context)
	{
		super(context);
	}

	public GridViewWithOutScroller(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public GridViewWithOutScroller(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}


	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		// Returning true marks the move as handled without calling super, so neither the grid nor
		// its children see it.
		if (event.getAction() == MotionEvent.ACTION_MOVE)
		{
			return true;
		}
		return super.dispatchTouchEvent(event);
	}

}
