package com.player;

/**
 * Records passed between the recorder, the live audio module and the screens.
 */
public class Struct {
	/**
	 * Side data sent with each live audio frame: accompaniment position in tenths of a second,
	 * voice level and the singer's index, as three little-endian ints.
	 */
	public static class AVAudioDataEx {
		public static int nBufferLen = 12;
		public int nSampleTimeStart;
		public int nVolume;
		public int idx;

		public void SetBuffer(byte[] buf) {
			nSampleTimeStart = readInt(buf, 0);
			nVolume = readInt(buf, 4);
			idx = readInt(buf, 8);
		}

		public byte[] GetBuffer() {
			byte[] buf = new byte[nBufferLen];
			writeInt(buf, 0, nSampleTimeStart);
			writeInt(buf, 4, nVolume);
			writeInt(buf, 8, idx);
			return buf;
		}
	}

	/**
	 * Score of one sung sentence as the scoring module returns it in 20 bytes: five little-endian
	 * ints, total_score (score x 100), percent (tenths of the notes hit), perform (1-4, the grade),
	 * and two the screens do not read.
	 */
	public static class ScoreResult {
		public int total_score;
		public int percent;
		public int perform;

		/**
		 * Only the first three ints are read, so buf needs at least 12 bytes.
		 */
		public void SetBuffer(byte[] buf) {
			total_score = Struct.readInt(buf, 0);
			percent = Struct.readInt(buf, 4);
			perform = Struct.readInt(buf, 8);
		}
	}

	static int readInt(byte[] b, int off) {
		// Little-endian, with the top byte kept signed: bytes 10 27 00 00 give 10000, and ff ff ff
		// ff give -1.
		return (b[off] & 0xff) | (b[off + 1] & 0xff) << 8 | (b[off + 2] & 0xff) << 16 | b[off + 3] << 24;
	}

	static void writeInt(byte[] b, int off, int v) {
		// The (byte) cast keeps the low 8 bits, and each shift brings the next byte down.
		b[off] = (byte) v;
		b[off + 1] = (byte) (v >> 8);
		b[off + 2] = (byte) (v >> 16);
		b[off + 3] = (byte) (v >> 24);
	}
}
