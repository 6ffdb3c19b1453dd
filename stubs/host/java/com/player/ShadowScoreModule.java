/*
 * Stand-in for the native library "ScoreModule" that com.player.ScoreModule loads: no .so is in
 * the tree and the song analysis it does cannot be had, so under Robolectric this shadow skips the
 * loadLibrary call and answers plainly: an instance exists, a song analyses into no sentences, and
 * the singing gets no pitch, no power and an all-zero sentence result.
 */
package com.player;

import java.util.Arrays;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = ScoreModule.class, isInAndroidSdk = false)
public class ShadowScoreModule {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected int InitScoreModule() {
        return 1;
    }

    @Implementation
    protected int ScoreModuleAnalyzeSong(int handle, byte[] mdmFileContent, int mdmFileSize) {
        return 0;
    }

    @Implementation
    protected int ScoreModuleGetSentenceCount(int handle) {
        return 0;
    }

    @Implementation
    protected int ScoreModuleGetLastPitch(int handle) {
        return 0;
    }

    @Implementation
    protected int ScoreModuleGetLastSoundPower(int handle) {
        return 0;
    }

    @Implementation
    protected int ScoreModuleGetLastSetenceResult(int handle, byte[] scoreResultBuffer) {
        Arrays.fill(scoreResultBuffer, (byte) 0);
        return 0;
    }

    @Implementation
    protected int ScoreModuleInitMicStream(int handle, int audioSampleRate) {
        return 0;
    }

    @Implementation
    protected int ScoreModuleSendVoiceSection(int handle, byte[] voiceSection, int length) {
        return 0;
    }

    @Implementation
    protected int ScoreModuleFinishMicStream(int handle) {
        return 0;
    }

    @Implementation
    protected int UninitScoreModule(int handle) {
        return 0;
    }
}
