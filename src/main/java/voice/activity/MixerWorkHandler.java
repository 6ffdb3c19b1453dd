package voice.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** The mixer's work thread: merge progress and end, head photo, merge start and playback events. */
final class MixerWorkHandler extends Handler {
    final KTVRecordMixer mixer;

    MixerWorkHandler(KTVRecordMixer mixer, Looper looper) {
        // Every message is handled on this looper's thread, so the work runs off the UI thread.
        super(looper);
        this.mixer = mixer;
    }

    @Override
    public final void handleMessage(Message msg) {
        KTVRecordMixer.handleWorkMessage(mixer, msg);
    }
}
