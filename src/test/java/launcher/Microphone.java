package launcher;

import org.robolectric.shadows.ShadowAudioRecord;

/**
 * The host's microphone: every AudioRecord of the app hears a 440 Hz tone, delivered at the pace
 * of real time (16-bit PCM, the rate and channels the app asked for), as a singer would give it.
 */
public final class Microphone {

    private Microphone() {
    }

    public static void tone() {
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            private final int channels = record.getChannelCount();
            private final int rate = record.getSampleRate();
            private long frame = 0;
            private long started = 0;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // a microphone hears nothing while it is not read: after a pause the tone goes on from now
                long now = System.nanoTime();
                // started is when frame 0 was due. Being over 100 ms behind means nothing was read
                // for a while, so the clock restarts from now rather than handing out the missed
                // tone at once.
                if (started == 0 || now - (started + frame * 1_000_000_000L / rate) > 100_000_000L) {
                    started = now - frame * 1_000_000_000L / rate;
                }
                // Whole frames only: 1001 bytes asked in stereo give 250 frames and 1000 bytes
                // returned.
                int frames = size / (2 * channels);
                for (int i = 0; i < frames; i++, frame++) {
                    short s = (short) (6000 * Math.sin(2 * Math.PI * 440 * frame / rate));
                    for (int c = 0; c < channels; c++) {
                        int at = offset + (i * channels + c) * 2;
                        data[at] = (byte) s;
                        data[at + 1] = (byte) (s >> 8);
                    }
                }
                // Sleeps until the last frame given is due: 4410 frames at 44.1 kHz end 100 ms
                // after started.
                long due = started + frame * 1_000_000_000L / rate;
                long wait = due - System.nanoTime();
                if (wait > 0) {
                    try {
                        Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
                    } catch (InterruptedException e) {
                        // Keeps the interrupt set for the reading thread to see.
                        Thread.currentThread().interrupt();
                    }
                }
                return frames * 2 * channels;
            }
        });
    }
}
