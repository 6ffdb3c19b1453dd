/*
 * Turns single-pointer MotionEvents into press, release and move callbacks on a TouchListener.
 * handleTouch tracks whether a press is in progress and where the last event was. Moves are
 * reported only between a down and an up, as deltas from the previous event, and only once either
 * axis has shifted by more than 0.05. Multi-touch or a missing listener returns false and cancels
 * the press state.
 */
package com.bramerel;

import android.graphics.PointF;
import android.view.MotionEvent;

public final class TouchHandler {
	private TouchListener	listener;
	private PointF			lastPoint	= new PointF(0.0F, 0.0F);
	private boolean			touching	= false;

	public final void setListener(final TouchListener touchListener) {
		this.listener = touchListener;
	}

	public final boolean handleTouch(final MotionEvent motionEvent) {
		boolean handled = true;
		if ((this.listener != null) && (motionEvent.getPointerCount() == 1)) {
			// Masking with 0xFF strips the pointer-index bits, so the action compares equal to the
			// plain ACTION constants.
			switch (motionEvent.getAction() & 0xFF) {
				case MotionEvent.ACTION_DOWN:
					this.listener.onPress(motionEvent.getX(), motionEvent.getY());
					this.touching = true;
					break;
				case MotionEvent.ACTION_UP:
					this.listener.onRelease(motionEvent.getX(), motionEvent.getY());
					this.touching = false;
					break;
				case MotionEvent.ACTION_MOVE:
					if (this.touching)
						if ((Math.abs(lastPoint.x - motionEvent.getX()) > 0.05F) || (Math.abs(lastPoint.y - motionEvent.getY()) > 0.05F)) {// 相对上一触点的XY偏移超出0.05
							this.listener.onMove(motionEvent.getX() - lastPoint.x, motionEvent.getY() - lastPoint.y);
						}
					break;
			}
			if (this.lastPoint != null)
				this.lastPoint.set(motionEvent.getX(), motionEvent.getY());
		} else {
			handled = false;
			this.touching = false;
		}
		return handled;
	}
}
