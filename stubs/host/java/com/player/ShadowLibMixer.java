/*
 * Stand-in for the native library "mixer" that com.player.LibMixer loads: no .so is in the tree,
 * so under Robolectric this shadow skips the loadLibrary call and mixes in Java. Buffers are 16-bit
 * little-endian PCM; each output sample is the sum of the two inputs times their volumes, clamped
 * to the 16-bit range. A mono input is heard on every output channel. All callers use one sample
 * rate for every stream, so nothing is resampled.
 */
package com.player;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = LibMixer.class, isInAndroidSdk = false)
public class ShadowLibMixer {

    private int channels0;
    private int channels1;
    private int outChannels;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected int init(int channels0, int sampleRate0, int channels1, int sampleRate1,
            int outChannels, int outSampleRate) {
        this.channels0 = channels0;
        this.channels1 = channels1;
        this.outChannels = outChannels;
        return 1;
    }

    /** len is the byte count of buf0; the output may be buf1 itself. */
    @Implementation
    protected int mixAudioBuf(int nHandle, byte[] buf0, byte[] buf1, byte[] outBuf, int len,
            float fVolume0, float fVolume1) {
        return mix(buf0, buf1, outBuf, len, fVolume0, fVolume1);
    }

    /** As mixAudioBuf; nMs0 and nMs1 add nothing to a mix of whole buffers. */
    @Implementation
    protected int mixAudioBufEx(int nHandle, byte[] buf0, byte[] buf1, byte[] outBuf, int len,
            float fVolume0, int nMs0, float fVolume1, int nMs1) {
        return mix(buf0, buf1, outBuf, len, fVolume0, fVolume1);
    }

    @Implementation
    protected int uninit(int nHandle) {
        return 0;
    }

    /** Returns the bytes of buf1 used. */
    private int mix(byte[] buf0, byte[] buf1, byte[] outBuf, int len, float fVolume0,
            float fVolume1) {
        int frames = len / (2 * channels0);
        for (int f = 0; f < frames; f++) {
            for (int c = 0; c < outChannels; c++) {
                float sum = sample(buf0, f * channels0 + Math.min(c, channels0 - 1)) * fVolume0
                        + sample(buf1, f * channels1 + Math.min(c, channels1 - 1)) * fVolume1;
                int value = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(sum)));
                int at = 2 * (f * outChannels + c);
                outBuf[at] = (byte) value;
                outBuf[at + 1] = (byte) (value >> 8);
            }
        }
        return frames * channels1 * 2;
    }

    private static int sample(byte[] buf, int index) {
        return (short) ((buf[2 * index] & 0xFF) | (buf[2 * index + 1] << 8));
    }
}
