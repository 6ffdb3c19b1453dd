package music.util;

/**
 * Layout of one word in a MusicLyricView line: offset from the line start and drawn width.
 */
final class MusicWordLayout {
	float offset;
	float width;

	/**
	 * The view argument is unused, and both fields start at zero.
	 */
	MusicWordLayout(MusicLyricView view) {
	}
}
