package music.util;

/**
 * Layout of one lyric line in a LyricView: drawn width, text size, whether the size was shrunk to
 * fit, and its words.
 */
final class LyricLineLayout {
	float width;
	float textSize;
	boolean shrunk;
	int wordCount;
	LyricWordLayout[] words;

	/**
	 * The view argument is not kept, and every field starts at its default.
	 */
	LyricLineLayout(LyricView view) {
	}
}
