/*
 * Stand-in for the outside AAC decoder library (com.spoledge.aacdecoder, obfuscated, native
 * decoder not in the tree): the player's callback. a is told when playback has stopped, with the
 * decoding speed in percent above real time.
 */
package com.spoledge.aacdecoder;

public interface h {

    void a(int speedPercent);
}
