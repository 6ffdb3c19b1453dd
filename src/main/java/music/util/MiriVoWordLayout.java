package music.util;

/**
 * Layout of one word in a MiriVoMusicWordView line: offset from the line start and drawn width.
 */
final class MiriVoWordLayout {
	float offset;
	float width;

	/**
	 * The view argument is ignored, and offset and width begin at zero.
	 */
	MiriVoWordLayout(MiriVoMusicWordView view) {
	}
}
