/*
 * Stand-in for the outside 9158 live audio-video SDK's callback (com.TianGe9158.IAVCallback).
 */
package com.TianGe9158;

public interface IAVCallback {

    void OnAudioOtherData(byte[] buf);
}
