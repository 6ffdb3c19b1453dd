package com.player;

/**
 * One word of a lyric line: its text, start time and duration, both in milliseconds.
 */
public class LrcWord {
	public String word;
	public int starttime;
	/**
	 * This is a duration, not an end time: the word ends at starttime + lasttime.
	 */
	public int lasttime;
}
