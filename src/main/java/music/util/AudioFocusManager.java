package music.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The one arbiter of the app's audio. Holders stack: a new holder pauses the one below it, which
 * resumes when the new one lets go (each is told the type that took or left); a holder of a type already held replaces it (the old one is
 * finished). Listening is refused while someone sings. listenType is the type on top, or null.
 */
public class AudioFocusManager {
	private static final AudioFocusManager INSTANCE = new AudioFocusManager();

	public ListenType listenType;
	/**
	 * Parallel lists: index i of each belongs to one holder, and the last entry is on top.
	 */
	private final List<ListenType> types = new ArrayList<ListenType>();
	private final List<RecordListener> listeners = new ArrayList<RecordListener>();

	public static AudioFocusManager getInstance() {
		return INSTANCE;
	}

	public synchronized void requestFocus(ListenType type, RecordListener listener) throws PlayerException {
		// Only a listening request is refused while singing is on top. Another singing type still
		// stacks or replaces.
		if (type.isListening() && listenType != null && listenType.isSinging())
			throw new PlayerException("singing (" + listenType + ") holds the audio; " + type + " refused");
		int i = types.indexOf(type);
		if (i >= 0) {
			types.remove(i);
			RecordListener old = listeners.remove(i);
			// A listener asking again for its own type is not told it finished.
			if (old != listener)
				old.onRecordFinished(type);
		}
		// Whoever is now on top is paused; if the replaced holder was on top, this is the one
		// below it.
		if (!listeners.isEmpty())
			listeners.get(listeners.size() - 1).onRecordPaused(type);
		types.add(type);
		listeners.add(listener);
		listenType = type;
	}

	public synchronized void abandonFocus(ListenType type) {
		int i = types.indexOf(type);
		if (i < 0)
			return;
		boolean wasTop = i == types.size() - 1;
		types.remove(i);
		listeners.remove(i);
		listenType = types.isEmpty() ? null : types.get(types.size() - 1);
		// Only losing the top holder resumes the next one down; removing a lower holder tells no
		// one.
		if (wasTop && listenType != null)
			listeners.get(listeners.size() - 1).onRecordResumed(type);
	}
}
