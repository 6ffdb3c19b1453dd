package com.player;

/**
 * Score of one sung sentence as the scoring module returns it in 20 bytes: five little-endian
 * ints, total_score (score x 100), percent (tenths of the notes hit), perform (1-4, the grade),
 * and two the screens do not read.
 */
public class Struct$ScoreResult {
	public int total_score;
	public int percent;
	public int perform;

	public void SetBuffer(byte[] buf) {
		total_score = Struct.readInt(buf, 0);
		percent = Struct.readInt(buf, 4);
		perform = Struct.readInt(buf, 8);
	}
}
