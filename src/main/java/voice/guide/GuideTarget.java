/*
 * In and out states for the order, box and menu guides, one of which GuidePrefs.currentGuide
 * holds.
 */
package voice.guide;

public enum GuideTarget {
	ORDER_IN, ORDER_OUT, BOX_IN, BOX_OUT, MENU_IN, MENU_OUT;
}
