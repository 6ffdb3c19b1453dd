package voice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** One line "song - singer" in the room's mic and history lists. */
public class SongInfoTextView extends TextView {

	public SongInfoTextView(Context context) {
		super(context);
	}

	public SongInfoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The singer part is left out when there is none. */
	public void setSongInfo(String songName, String singer) {
		// For example ("Song", "Band") shows "Song - Band", and ("Song", "") shows "Song".
		if (singer == null || singer.length() == 0) {
			setText(songName);
		} else {
			setText(songName + " - " + singer);
		}
	}
}
