/*
 * Names the beginner-guide steps; toString returns each constant's string, which GuidePrefs uses
 * as the preference key.
 */
package voice.guide;

public enum GuideKey {
	STARTENFORCE("startenforce"), ENFORCE("enforce"), CREATEBOX("createbox"), SANGGHISTORY(
			"sanghistory");

	private String key;

	private GuideKey(String key) {
		this.key = key;
	}

	@Override
	public final String toString() {
		return this.key;
	}
}
