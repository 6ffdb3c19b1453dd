/*
 * Stand-in for the outside AAC decoder library (com.spoledge.aacdecoder, obfuscated, native
 * decoder not in the tree): what the decoder tells about the stream and the last decode round.
 */
package com.spoledge.aacdecoder;

public class e {

    private final int sampleRate;
    private final int channels;
    private final int roundSamples;

    e(int sampleRate, int channels, int roundSamples) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.roundSamples = roundSamples;
    }

    public int a() {
        return sampleRate;
    }

    public int b() {
        return channels;
    }

    /** Samples decoded in the last round. */
    public int e() {
        return roundSamples;
    }
}
