/*
 * Stand-in for the outside AAC decoder library (com.spoledge.aacdecoder, obfuscated, native
 * decoder not in the tree). No AAC decoder is here: a stream starts as 44.1 kHz stereo and every
 * decode round gives no samples, so the players end at once.
 */
package com.spoledge.aacdecoder;

public class Decoder {

    public static Decoder a() {
        return new Decoder();
    }

    /** Starts decoding what the reader gets. */
    public e a(c_2 reader) {
        return new e(44100, 2, 0);
    }

    /** Decodes one round into samples. */
    public e a(short[] samples, int length) {
        return new e(44100, 2, 0);
    }

    /** Stops decoding. */
    public void b() {
    }
}
