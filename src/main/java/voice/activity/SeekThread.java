package voice.activity;

import com.almefen.download.RecordCache;
import com.almefen.media.MixPlayer;

/**
 * Plays the merged preview from a position (ms). Tells the work handler when playing starts
 * (20067) and when it ran out of merged data (20068).
 */
final class SeekThread extends Thread {
    final KTVRecordMixer mixer;
    final int position;

    SeekThread(KTVRecordMixer mixer, int position, float percent) {
        this.mixer = mixer;
        // The position already holds the bar's percent in milliseconds.
        this.position = position;
    }

    @Override
    public final void run() {
        // The player is created on first play and reused after that.
        if (mixer.recorder == null) {
            mixer.recorder = new MixPlayer();
        }
        KTVRecordMixer.enableSeek(mixer);
        // The start position is stored before playing so seekProgress has a value at once.
        mixer.seekProgress = position;
        KTVRecordMixer.markPlaying(mixer);
        // 20067 is sent before play is called.
        mixer.handler.sendEmptyMessage(20067);
        // When play returns true the merged data ran out. The position reached is stored, and
        // 20068 reports it.
        if (mixer.recorder.play(RecordCache.getMixerPath(), position)) {
            mixer.seekProgress = mixer.recorder.getPosition();
            mixer.handler.sendEmptyMessage(20068);
        }
    }
}
