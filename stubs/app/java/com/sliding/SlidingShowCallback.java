// Stand-in for the sliding-menu library's SlidingShowCallback (com.sliding), which no Maven
// registry serves.
package com.sliding;

/** Called when the sliding menu has opened. */
public interface SlidingShowCallback {
	void onSlideShow();
}
