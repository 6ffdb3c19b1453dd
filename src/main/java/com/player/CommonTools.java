/*
 * Converts decibels to a linear amplitude factor clamped to 0..1.95; for example, +6 dB gives 2,
 * which is capped to 1.95.
 */
package com.player;

public class CommonTools {
	public static float CoverDB2Amplitude(float _db) {
		float fAmplitude;
		if (_db == 0.0f) {
			fAmplitude = 1.0f;
		} else {
			if (_db > 0.0f) {
				fAmplitude = (float) (Math.pow(2, _db / 6));
			} else if (_db < 0.0f && _db > -6.0f) {
				fAmplitude = 1.0f / (float) Math.pow(2, -_db / 6);
			} else {
				// Covers -6 dB and below: -6 gives 1/2^1 = 0.5, and -10 gives 1/2^(50/6), about
				// 0.003.
				fAmplitude = 1.0f / (float) Math.pow(2, -(-5.0f - _db) * _db
						/ 6);
			}
		}
		if (fAmplitude > 1.95) {
			fAmplitude = (float) 1.95;
		}
		if (fAmplitude < 0.0) {
			fAmplitude = 0.0f;
		}
		return fAmplitude;
	}
}
