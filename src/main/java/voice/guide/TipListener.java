/*
 * Callback run once when a TipDialog's confirm button is first clicked.
 */
package voice.guide;

public interface TipListener {
	public void onConfirm();
}
