/*
 * Attached to each props cell container by the props adapter; because it returns true, the
 * container's own onTouchEvent never runs.
 */
package voice.adapter;

import android.view.MotionEvent;
import android.view.View;

final class PropsTouchListener implements View.OnTouchListener
{
	final PropsAdapter3 adapter;
	
	PropsTouchListener(PropsAdapter3 the)
	{
		this.adapter = the;
	}
	
	// Consumes every touch on the item container
	@Override
	public final boolean onTouch(View v, MotionEvent event) 
	{
        return true;
	}
}
