/*
 * Base64 coding built on Base64Encoder and Base64Decoder. encode works out the exact output length
 * from the input length and the encoder's padding and line-break flags, then lets the encoder fill
 * a buffer of that size. decode fills a worst-case buffer and trims it to the bytes actually
 * written.
 */
package com.almefen.base64;

import java.io.UnsupportedEncodingException;

public class Base64 {

	private Base64() {
	}

	public static String encode(byte[] data, int flags) {
		try {
			int len = data.length;
			Base64Encoder encoder = new Base64Encoder(flags);

			// For example, 10 bytes hold 3 full groups, which give 12 characters before the tail.
			int output_len = len / 3 * 4;

			// Padded output rounds a partial group up to 4 chars; unpadded
			// output needs 2 or 3 chars for 1 or 2 trailing bytes.
			if (encoder.padding) {
				if (len % 3 > 0) {
					output_len += 4;
				}
			} else {
				switch (len % 3) {
					case 1:
						output_len += 2;
						break;
					case 2:
						output_len += 3;
						break;
				}
			}

			// One line separator for every started block of 57 input bytes.
			if (encoder.breakLines && len > 0) {
				// For example, 58 bytes need (58-1)/57+1 = 2 separators.
				int num_lines = (len - 1) / 57 + 1;
				int line_separator_size = encoder.crlf ? 2 : 1;
				output_len += line_separator_size * num_lines;
			}

			encoder.buffer = new byte[output_len];
			encoder.process(data, len);
			assert encoder.position == output_len;
			byte[] output = encoder.buffer;
			return new String(output, "US-ASCII");
		} catch (UnsupportedEncodingException e) {
			throw new AssertionError(e);
		}
	}

	public static byte[] decode(String str) {
		byte[] input = str.getBytes();
		int len = input.length;
		// Each 4 characters decode to at most 3 bytes, so len*3/4 is an upper bound.
		Base64Decoder decoder = new Base64Decoder(new byte[len * 3 / 4]);

		if (!decoder.process(input, len)) {
			throw new IllegalArgumentException("bad base-64");
		}

		if (decoder.position == decoder.buffer.length) {
			return decoder.buffer;
		} else {
			byte[] output = new byte[decoder.position];
			System.arraycopy(decoder.buffer, 0, output, 0, decoder.position);
			return output;
		}
	}
}
