package voice.view;

/**
 * Told the new vertical scroll offset of an OutScrollView, in pixels.
 */
public interface ScrollListener {
	boolean onScroll(int y);
}
