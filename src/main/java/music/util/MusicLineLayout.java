package music.util;

/**
 * Layout of one lyric line in a MusicLyricView: drawn width, text size, whether the size was shrunk to
 * fit, and its words.
 */
final class MusicLineLayout {
	float width;
	float textSize;
	boolean shrunk;
	int wordCount;
	MusicWordLayout[] words;

	/**
	 * The view argument is not kept, and every field starts at its default.
	 */
	MusicLineLayout(MusicLyricView view) {
	}
}
