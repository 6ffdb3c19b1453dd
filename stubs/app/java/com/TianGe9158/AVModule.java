/*
 * Stand-in for the outside 9158 live audio-video SDK (com.TianGe9158.AVModule, native library not
 * in the tree). There is no live audio link here: the audio handed in goes nowhere.
 */
package com.TianGe9158;

public class AVModule {

    public int AddInputAudioDataEx(byte[] audio, int audioLen, byte[] extra, int extraLen) {
        return 0;
    }
}
