package music.util;

/**
 * Layout of one word in a LyricView line: offset from the line start and drawn width.
 */
final class LyricWordLayout {
	float offset;
	float width;

	/**
	 * The view argument is unused, and offset and width start at zero.
	 */
	LyricWordLayout(LyricView view) {
	}
}
