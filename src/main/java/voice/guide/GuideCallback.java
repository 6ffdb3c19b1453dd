/*
 * Single-method callback that the guide overlay runs when the user steps forward or closes it.
 */
package voice.guide;

public interface GuideCallback {
	void onStep();
}
