package com.almefen.media;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Plays the mixer's preview: the 44.1 kHz stereo 16-bit PCM that the merge writes while it runs.
 * play() runs on the calling thread; pause, resume and stop come from other threads.
 */
public final class MixPlayer {
    private static final int SAMPLE_RATE = 44100;
    private static final int BYTES_PER_FRAME = 4;

    private volatile int session = 0;
    private volatile boolean playing = false;
    private volatile boolean paused = false;
    private volatile long positionMs = 0;
    private volatile AudioTrack track;

    /**
     * Plays the file from positionMs until its data runs out (returns true: the merge may not have
     * written more yet), or until stop(), another play() or an interrupt (returns false).
     */
    public boolean play(String path, int startMs) {
        // stop() first advances the session, so a play() still running on another thread leaves
        // its loop and its track is stopped before this one opens the file.
        stop();
        // Each call owns one session number. The loop runs only while it is still current, so any
        // later stop() or play() ends this call.
        int mySession = ++session;
        boolean ended = false;
        RandomAccessFile in = null;
        AudioTrack audioTrack = null;
        try {
            in = new RandomAccessFile(path, "r");
            // Frames come from milliseconds and bytes from frames. For example, startMs 1500 gives
            // 66150 frames and a seek to byte 264600.
            long startFrame = (long) startMs * SAMPLE_RATE / 1000L;
            in.seek(startFrame * BYTES_PER_FRAME);
            // The track buffer holds at least one full 8192-byte read.
            int bufferSize = Math.max(8192, AudioTrack.getMinBufferSize(SAMPLE_RATE,
                    AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT));
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT, bufferSize,
                    AudioTrack.MODE_STREAM);
            // Published before playback starts, so pause(), resume() and stop() on other threads
            // can reach this track.
            track = audioTrack;
            audioTrack.play();
            positionMs = startMs;
            paused = false;
            playing = true;
            byte[] buffer = new byte[8192];
            long written = 0;
            while (mySession == session && !Thread.currentThread().isInterrupted()) {
                if (paused) {
                    Thread.sleep(20L);
                    continue;
                }
                int read = in.read(buffer);
                if (read <= 0) {
                    ended = true;
                    break;
                }
                audioTrack.write(buffer, 0, read);
                written += read;
                // This counts bytes handed to the track, not bytes heard yet. 176400 bytes are
                // 44100 frames, which is 1000 ms past startMs.
                positionMs = startMs + written / BYTES_PER_FRAME * 1000L / SAMPLE_RATE;
            }
        } catch (IOException e) {
        } catch (InterruptedException e) {
        } finally {
            // Only the current session clears the flags, because a newer play() may already have
            // set them.
            if (mySession == session) {
                playing = false;
                paused = false;
            }
            if (audioTrack != null) {
                try {
                    audioTrack.stop();
                } catch (IllegalStateException e) {
                }
                audioTrack.release();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        // True only when the file ran out and no stop() or play() came in meanwhile.
        return ended && mySession == session;
    }

    /** The play position in milliseconds. */
    public int getPosition() {
        return (int) positionMs;
    }

    public boolean isPlaying() {
        return playing && !paused;
    }

    public boolean isPaused() {
        return playing && paused;
    }

    public void pause() {
        if (playing) {
            paused = true;
            AudioTrack audioTrack = track;
            if (audioTrack != null) {
                audioTrack.pause();
            }
        }
    }

    public void resume() {
        if (playing && paused) {
            AudioTrack audioTrack = track;
            if (audioTrack != null) {
                audioTrack.play();
            }
            paused = false;
        }
    }

    /**
     * Ends the running play() call; stopping its track also frees a write that waits on a paused
     * track. The play thread releases the track.
     */
    public void stop() {
        session++;
        playing = false;
        paused = false;
        AudioTrack audioTrack = track;
        track = null;
        if (audioTrack != null) {
            try {
                audioTrack.stop();
            } catch (IllegalStateException e) {
            }
        }
    }
}
