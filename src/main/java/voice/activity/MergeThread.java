package voice.activity;

import com.almefen.download.RecordCache;
import com.player.AudioProcesser;

/**
 * Mixes the recorded voice with the played music into the record's mp4 and the preview PCM. The
 * merger reports progress (8) and its end (10, or 17 when stopped) to the work handler.
 */
final class MergeThread extends Thread {
    final KTVRecordMixer mixer;

    MergeThread(KTVRecordMixer mixer) {
        this.mixer = mixer;
    }

    @Override
    public final void run() {
        // Progress starts from zero for every merge.
        KTVRecordMixer.resetMergeProgress(mixer);
        mixer.mergeRunning = true;
        mixer.merger = AudioProcesser.getInstance(mixer.handler);
        // The volume bar's 0..20 is -10..10 dB of music.
        mixer.merger.setMusicVolume(mixer.volumeProgress - 10);
        RecordCache.getInstance();
        // Example: a musicShift of 3 passes 30 ms.
        String voicePath = RecordCache.getRecordPcmPath();
        // The music shift is in steps of 10 ms.
        mixer.merger.MergerFile(voicePath, KTVRecordMixer.getSongPath(mixer, mixer.song),
                RecordCache.getVideoPath(mixer.recordId), mixer.musicShift * 10,
                KTVRecordMixer.getPcmDuration(mixer, voicePath), RecordCache.getMixerPath(),
                mixer.adjustVoice);
        // Cleared once MergerFile returns, whether the merge ended or was stopped.
        mixer.mergeRunning = false;
    }
}
