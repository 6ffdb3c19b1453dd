// Stand-in for the sliding-menu library's SlidingHideCallback (com.sliding), which no Maven
// registry serves.
package com.sliding;

/** Called when the sliding menu has closed. */
public interface SlidingHideCallback {
	void onSlideHide();
}
