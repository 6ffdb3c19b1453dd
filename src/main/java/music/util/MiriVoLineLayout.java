package music.util;

/**
 * Layout of one lyric line in a MiriVoMusicWordView: drawn width, text size, whether the size was shrunk to
 * fit, and its words.
 */
final class MiriVoLineLayout {
	float width;
	float textSize;
	boolean shrunk;
	int wordCount;
	MiriVoWordLayout[] words;

	/**
	 * The view argument is not stored, and all fields keep their defaults.
	 */
	MiriVoLineLayout(MiriVoMusicWordView view) {
	}
}
