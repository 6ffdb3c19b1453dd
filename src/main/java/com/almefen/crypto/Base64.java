/*
 * Converts between byte arrays and standard Base64 text with '=' padding, using two lookup tables
 * built once in the static initializer. encode packs each 3-byte group into four 6-bit table
 * indexes and pads a 1- or 2-byte tail. decode strips whitespace, checks the length and
 * characters, and unpacks four symbols into three bytes, handling the last quad separately for
 * padding. Both methods return null for null input, and decode also returns null for malformed
 * text instead of throwing.
 */
package com.almefen.crypto;

public final class Base64
{
	private final static byte decodeTable[];
	private final static char[] encodeTable;

	static
	{
		// Entries stay -1 for every ASCII code outside the alphabet, '=' included, so isValid
		// rejects a character with one lookup.
		decodeTable = new byte[128];
		encodeTable = new char[64];
		for (int i = 0; i < 128; i++)
			decodeTable[i] = -1;

		for (int i = 90; i >= 65; i--)
			decodeTable[i] = (byte)(i - 65);

		for (int i = 122; i >= 97; i--)
			decodeTable[i] = (byte)(i - 97 + 26);

		for (int i = 57; i >= 48; i--)
			decodeTable[i] = (byte)(i - 48 + 52);

		decodeTable[43] = 62;
		decodeTable[47] = 63;
		for (int i = 0; i <= 25; i++)
			encodeTable[i] = (char)(65 + i);

		int i = 0;
		for (int j = 26; j <= 51; j++)
		{
			encodeTable[j] = (char)(97 + i);
			i++;
		}

		i = 0;
		for (int j = 52; j <= 61; j++)
		{
			encodeTable[j] = (char)(48 + i);
			i++;
		}

		encodeTable[62] = '+';
		encodeTable[63] = '/';
	}

	public static String encode(byte data[])
	{
		if (data == null)
			return null;

		int l = data.length * 8;
		if (l == 0)
			return "";

		// number of complete 3-byte groups
		int k = l / 24;
		StringBuilder builder = new StringBuilder();
		byte b1 = 0;
		byte b2 = 0;
		byte b3 = 0;
		int j = 0;
		for (int i = 0; i < k; i++)
		{
			b1 = data[j++];
			b2 = data[j++];
			b3 = data[j++];
			byte low2 = (byte)(b2 & 15);
			byte low1 = (byte)(b1 & 3);
			// Right-shifting a negative byte copies the sign bit, so the XOR clears those copied
			// bits and leaves an index from 0 to 63. For b1 = (byte)0xFF, -1 >> 2 is -1 and the
			// XOR gives 63. The next two lines follow the same pattern for the ranges 0–15 and
			// 0–3.
			byte high1 = (b1 & 0xffffff80) != 0 ? (byte)(b1 >> 2 ^ 0xffffffc0) : (byte)(b1 >> 2);
			byte high2 = (b2 & 0xffffff80) != 0 ? (byte)(b2 >> 4 ^ 0xfffffff0) : (byte)(b2 >> 4);
			byte high3 = (b3 & 0xffffff80) != 0 ? (byte)(b3 >> 6 ^ 0xfffffffc) : (byte)(b3 >> 6);
			// Example: "Man" (0x4D 0x61 0x6E) gives the indexes 19, 22, 5 and 46, so the output is
			// "TWFu".
			builder.append(encodeTable[high1]);
			builder.append(encodeTable[high2 | low1 << 4]);
			builder.append(encodeTable[high3 | low2 << 2]);
			builder.append(encodeTable[b3 & 63]);
		}

		// A remainder of 8 bits is one leftover byte, which yields two symbols and "=", so "M"
		// becomes "TQ==". A remainder of 16 bits is two bytes with one "=".
		if (l % 24 == 8)
		{
			b1 = data[j++];
			byte low1 = (byte)(b1 & 3);
			byte high1 = (b1 & 0xffffff80) != 0 ? (byte)(b1 >> 2 ^ 0xffffffc0) : (byte)(b1 >> 2);
			builder.append(encodeTable[high1]);
			builder.append(encodeTable[low1 << 4]);
			builder.append("==");
		}
		else if (l % 24 == 16)
		{
			b1 = data[j++];
			b2 = data[j++];
			byte low2 = (byte)(b2 & 15);
			byte low1 = (byte)(b1 & 3);
			byte high1 = (b1 & 0xffffff80) != 0 ? (byte)(b1 >> 2 ^ 0xffffffc0) : (byte)(b1 >> 2);
			byte high2 = (b2 & 0xffffff80) != 0 ? (byte)(b2 >> 4 ^ 0xfffffff0) : (byte)(b2 >> 4);
			builder.append(encodeTable[high1]);
			builder.append(encodeTable[high2 | low1 << 4]);
			builder.append(encodeTable[low2 << 2]);
			builder.append("=");
		}
		return builder.toString();
	}

	private static boolean isPadding(char c)
	{
		return c == '=';
	}

	private static boolean isValid(char c)
	{
		return c < '\200' && decodeTable[c] != -1;
	}

	public static byte[] decode(String encoded) {
		if (encoded == null)
			return null;

		char[] base64Data = encoded.toCharArray();
		// strip whitespace in place; i becomes the remaining length
		int i = 0;
		if (base64Data != null) {
			int n = 0;
			int length = base64Data.length;
			for (int pos = 0; pos < length; pos++) {
				char c = base64Data[pos];
				boolean isWhiteSpace = false;
				if ((c == ' ') || (c == '\r') || (c == '\n') || (c == '\t'))
					isWhiteSpace = true;
				if (!isWhiteSpace) {
					int next = n + 1;
					base64Data[n] = base64Data[pos];
					n = next;
				}
			}
			i = n;
		}

		// After whitespace is removed, the text must be whole 4-symbol quads, so "TQ=" returns
		// null. An all-whitespace string gives an empty array.
		if (i % 4 != 0)
			return null;
		int j = i / 4;
		if (j == 0)
			return new byte[0];

		byte[] decoded = new byte[j * 3];
		int k = 0;
		int m;
		int n = 0;
		// Every quad except the last must hold four alphabet symbols, so an '=' before the final
		// quad returns null.
		for (m = 0;m < j - 1;m++) {
			char c1 = base64Data[n++];
			if (!isValid(c1))
				return null;
			char c2 = base64Data[n++];
			if (!isValid(c2))
				return null;
			char c3 = base64Data[n++];
			if (!isValid(c3))
				return null;
			char c4 = base64Data[n++];
			if (!isValid(c4))
				return null;
				
			byte b1 = decodeTable[c1];
			byte b2 = decodeTable[c2];
			byte b3 = decodeTable[c3];
			byte b4 = decodeTable[c4];
			decoded[k++] = (byte)(b1 << 2 | b2 >> 4);
			decoded[k++] = (byte)((b2 & 0xF) << 4 | b3 >> 2 & 0xF);
			decoded[k++] = (byte)(b3 << 6 | b4);
		}
		// The last quad needs two real symbols. Its third and fourth symbols decide whether it
		// yields three, one or two bytes, and any other mix, such as "=X", returns null.
		char c1 = base64Data[n++];
		if (!isValid(c1))
			return null;
		char c2 = base64Data[n++];
		if (!isValid(c2))
			return null;
		byte b1 = decodeTable[c1];
		byte b2 = decodeTable[c2];
		char c3 = base64Data[n];
		char c4 = base64Data[(n + 1)];
		if ((isValid(c3)) && (isValid(c4))) {
			byte b3 = decodeTable[c3];
			byte b4 = decodeTable[c4];
			decoded[k++] = (byte)(b1 << 2 | b2 >> 4);
			decoded[k++] = (byte)((b2 & 0xF) << 4 | b3 >> 2 & 0xF);
			decoded[k++] = (byte)(b4 | b3 << 6);
		}
		else {
			if ((isPadding(c3)) && (isPadding(c4))) {
				// With one output byte, only the top 2 bits of b2 are used, so nonzero low bits
				// are rejected. "TQ==" passes with b2 = 16 and gives 19 << 2 | 1 = 77.
				if ((b2 & 0xF) != 0)
					return null;
				byte[] oneByteTail = new byte[1 + m * 3];
				System.arraycopy(decoded, 0, oneByteTail, 0, m * 3);
				oneByteTail[k] = (byte)(b1 << 2 | b2 >> 4);
				return oneByteTail;
			}
			if ((!isPadding(c3)) && (isPadding(c4))) {
				byte b3 = decodeTable[c3];
				// With two output bytes, the low 2 bits of b3 are unused and must be zero.
				if ((b3 & 0x3) != 0)
					return null;
				byte[] twoByteTail = new byte[2 + m * 3];
				System.arraycopy(decoded, 0, twoByteTail, 0, m * 3);
				twoByteTail[k] = (byte)(b1 << 2 | b2 >> 4);
				twoByteTail[(k + 1)] = (byte)((b2 & 0xF) << 4 | b3 >> 2 & 0xF);
				return twoByteTail;
			}
			return null;
		}
		return decoded;
	}
}
