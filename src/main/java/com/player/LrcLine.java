/*
 * One lyric line holding timing, text and per-word entries, with singerType defaulting to 1.
 */
package com.player;

import java.util.List;

public class LrcLine {
	public int singerType = 1;
	public int starttime;
	public int lasttime;
	public String lineText;
	public List<LrcWord> wordArray;
}
