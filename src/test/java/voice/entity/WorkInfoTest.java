/*
 * Checks that WorkInfo reads the server's lowercase JSON keys, including the nested user and song
 * objects, and that toJson writes keys the constructor reads back.
 */
package voice.entity;

import static org.junit.Assert.*;

import org.json.JSONObject;
import org.junit.Test;

public class WorkInfoTest {

	@Test
	public void readsTheServerKeysAndWritesThemBack() throws Exception {
		WorkInfo work = new WorkInfo(new JSONObject(
				"{\"workid\":7,\"statusid\":9,\"workpath\":\"w/7.mp3\",\"songname\":\"Moon\",\"user\":{\"userid\":3},\"song\":{\"songId\":5}}"));
		assertEquals(7, work.workId);
		assertEquals(9, work.statusId);
		assertEquals("w/7.mp3", work.workPath);
		assertEquals("Moon", work.songName);
		assertEquals(3, work.user.userId);
		assertEquals(5, work.song.songId);
		JSONObject json = work.toJson();
		assertEquals(7, json.getLong("workid"));
		// Parsing toJson's output again shows that status, path and song name survive the round
		// trip.
		WorkInfo back = new WorkInfo(json);
		assertEquals(9, back.statusId);
		assertEquals("w/7.mp3", back.workPath);
		assertEquals("Moon", back.songName);
	}
}
