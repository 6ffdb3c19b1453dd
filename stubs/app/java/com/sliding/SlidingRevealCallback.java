// Stand-in for the sliding-menu library's SlidingRevealCallback (com.sliding), which no Maven
// registry serves.
package com.sliding;

/** Called when the sliding menu starts to open. */
public interface SlidingRevealCallback {
	void onSlideReveal();
}
