/*
 * Little-endian readers and a bounded array copy used by the packet parsers; they return 0 or
 * false on short input instead of throwing.
 */
package room.model;

public final class ByteUtil {

	/**
	 * Needs four bytes from start, and out of range gives 0, the same as a real zero. Example:
	 * bytes 01 02 03 04 give 0x04030201.
	 */
	static int readInt(byte[] bytes, int start) {
		if (start < 0 || start + 4 > bytes.length) {
			return 0;
		}
		int n = 0;
		n |= bytes[start + 3] & 0xFF;
		n <<= 8;
		n |= bytes[start + 2] & 0xFF;
		n <<= 8;
		n |= bytes[start + 1] & 0xFF;
		n <<= 8;
		n |= bytes[start + 0] & 0xFF;

		return n;
	}

	/**
	 * Always reads the first eight bytes, least significant first. Each mask after an OR clears
	 * the high bits that sign extension of a negative byte would set.
	 */
	static long readLong(byte[] bytes) {
		long l = 0;
		if (bytes.length < 8) {
			return l;
		}
		l |= bytes[0] & 0xFF;
		l |= (long) bytes[1] << 8;
		l &= 0xffff;
		l |= (long) bytes[2] << 16;
		l &= 0xffffff;
		l |= (long) bytes[3] << 24;
		l &= 0xffffffffL;
		l |= (long) bytes[4] << 32;
		l &= 0xffffffffffL;
		l |= (long) bytes[5] << 40;
		l &= 0xffffffffffffL;
		l |= (long) bytes[6] << 48;
		l &= 0xffffffffffffffL;
		l |= (long) bytes[7] << 56;
		return l;
	}

	/**
	 * Copies min(dest.length, original.length - start) bytes to dest from index 0, and the fourth
	 * argument does not change that. Example: a 30-byte source with start 8 and a 50-byte dest
	 * copies 22 bytes. Null arrays, a negative start or nothing to copy return false.
	 */
	static boolean copyBytes(byte[] original, int start, byte[] dest,
			int destStart) {
		boolean bCopy = false;
		do {
			if ((original == null) || (dest == null)) {
				break;
			}
			int len = destStart + 0;
			if (len < dest.length) {
				len = dest.length - 0;
				if (len <= 0) {
					break;
				}
			}
			if (start < 0) {
				break;
			}
			len = Math.min(len, dest.length);
			len = Math.min(len, original.length - start);
			if (len <= 0) {
				break;
			}

			System.arraycopy(original, start, dest, 0, len);
			bCopy = true;
		} while (false);

		return bCopy;

	}

}
