/*
 * Callback contract for TouchHandler: press and release receive positions, and move receives
 * deltas.
 */
package com.bramerel;

public abstract interface TouchListener {
	public abstract void onPress(float x, float y);

	public abstract void onRelease(float x, float y);

	public abstract void onMove(float dx, float dy);
}
