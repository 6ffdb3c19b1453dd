package voice.activity;

/**
 * Runs while KTVRecord records: every 50 ms it passes the backing track's play time to
 * updatePlayTime, which moves the lyrics and the pitch wave on. It ends when recording is cleared
 * or the thread is interrupted (stop and pause do both).
 */
final class RecordLoop implements Runnable {
    private static final long TICK_MS = 50L;
    private final KTVRecord record;

    RecordLoop(KTVRecord record) {
        this.record = record;
    }

    @Override
    public void run() {
        // Either the cleared flag or an interrupt ends the loop; one is enough.
        while (record.recording && !Thread.currentThread().isInterrupted()) {
            // With no player the update is skipped, but the loop goes on ticking.
            if (record.singPlayer != null) {
                record.updatePlayTime(record.singPlayer.getCurrentTime());
            }
            try {
                Thread.sleep(TICK_MS);
            } catch (InterruptedException e) {
                // Sleep clears the interrupt flag when it throws, so the loop must return here or
                // it would keep running.
                return;
            }
        }
    }
}
