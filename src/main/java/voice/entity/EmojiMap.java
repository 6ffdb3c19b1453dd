/*
 * Maps each emoji face name to its drawable resource id. The names and ids sit in two parallel
 * arrays matched by position. getEmojiMap joins them into one HashMap the first time it is called
 * and returns that same map on every later call.
 */
package voice.entity;

import java.util.HashMap;

import com.mobile.ktv.chang.R;

/**
 * The emoji faces that text carries as "[name]" (works, comments, chat) or "/&%MRname/" (room
 * chat): each name is the face's drawable.
 */
public final class EmojiMap {
	/**
	 * Position i must name the drawable at position i of icons; for example, "face001" at 0 pairs
	 * with R.drawable.face001.
	 */
	public static final String[] emojis = {
			"face001", "face002", "face003", "face004", "face011", "face012", "face016", "face019",
			"face020", "face025", "face026", "face032", "face054", "face083", "face085", "face100",
			"face102", "face106", "face18", "face191", "face194", "face196", "face198", "face201",
			"face202", "face205", "face208", "face217", "face218", "face219", "face220", "face221",
			"face222", "face223", "face224", "face225", "face226", "face227", "face228", "face229",
			"face231", "face233", "face234", "face238", "face239", "face242", "face247", "face248",
			"face251", "face252", "face253", "face254", "face255", "face257", "face258", "face259",
			"face260", "face261", "face263", "face264", "face265", "face266", "face268", "face270",
			"face271", "face273", "face274", "face277", "face278", "face279", "face280", "face281",
			"face285", "face287", "face288", "face290", "face3", "face4", "face74", "face90",
			"face94"
	};
	/**
	 * Must be at least as long as emojis. A name past its end would make getEmojiMap throw
	 * ArrayIndexOutOfBoundsException, while extra ids are ignored.
	 */
	private static final int[] icons = {
			R.drawable.face001, R.drawable.face002, R.drawable.face003, R.drawable.face004, R.drawable.face011, R.drawable.face012,
			R.drawable.face016, R.drawable.face019, R.drawable.face020, R.drawable.face025, R.drawable.face026, R.drawable.face032,
			R.drawable.face054, R.drawable.face083, R.drawable.face085, R.drawable.face100, R.drawable.face102, R.drawable.face106,
			R.drawable.face18, R.drawable.face191, R.drawable.face194, R.drawable.face196, R.drawable.face198, R.drawable.face201,
			R.drawable.face202, R.drawable.face205, R.drawable.face208, R.drawable.face217, R.drawable.face218, R.drawable.face219,
			R.drawable.face220, R.drawable.face221, R.drawable.face222, R.drawable.face223, R.drawable.face224, R.drawable.face225,
			R.drawable.face226, R.drawable.face227, R.drawable.face228, R.drawable.face229, R.drawable.face231, R.drawable.face233,
			R.drawable.face234, R.drawable.face238, R.drawable.face239, R.drawable.face242, R.drawable.face247, R.drawable.face248,
			R.drawable.face251, R.drawable.face252, R.drawable.face253, R.drawable.face254, R.drawable.face255, R.drawable.face257,
			R.drawable.face258, R.drawable.face259, R.drawable.face260, R.drawable.face261, R.drawable.face263, R.drawable.face264,
			R.drawable.face265, R.drawable.face266, R.drawable.face268, R.drawable.face270, R.drawable.face271, R.drawable.face273,
			R.drawable.face274, R.drawable.face277, R.drawable.face278, R.drawable.face279, R.drawable.face280, R.drawable.face281,
			R.drawable.face285, R.drawable.face287, R.drawable.face288, R.drawable.face290, R.drawable.face3, R.drawable.face4,
			R.drawable.face74, R.drawable.face90, R.drawable.face94
	};
	/**
	 * Built lazily and then shared; every caller gets the same instance, so a change made through
	 * it is seen by all.
	 */
	private static HashMap<String, Integer> emojiMap;

	/**
	 * Synchronized so that two first calls on different threads cannot both build the map.
	 */
	public static synchronized HashMap<String, Integer> getEmojiMap() {
		if (emojiMap == null) {
			emojiMap = new HashMap<String, Integer>();
			for (int i = 0; i < emojis.length; i++) {
				// A name listed twice would keep only the id at its last position.
				emojiMap.put(emojis[i], icons[i]);
			}
		}
		return emojiMap;
	}
}
