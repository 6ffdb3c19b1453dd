package com.player;

/**
 * One note of a song's pitch line: start time and duration in milliseconds, the song's pitch
 * (level) and the pitch the singer hit (recordlevel).
 */
public class WaveWord {
	public int starttime;
	/**
	 * This is a duration, so the note ends at starttime + lasttime.
	 */
	public int lasttime;
	public int level;
	public int recordlevel;
}
