package voice.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;

import voice.util.CallStateListener;
import voice.util.ToolUtil;

/**
 * The mixer's UI thread: 4 the head photo, 8 merge progress, 10 merge finished (saves the record
 * when the user saved), 1236 a seek started, 1237 playback waits for the merge, 1238 a phone call
 * state (CallStateListener), 20067 playback started, 20068 playback reached the end, and
 * MSG_PROGRESS the play position while playing.
 */
final class MixerUiHandler extends Handler {
    private static final int MSG_PROGRESS = 1239;
    final KTVRecordMixer mixer;

    MixerUiHandler(KTVRecordMixer mixer) {
        this.mixer = mixer;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 4:
                mixer.headImage.setImageBitmap((Bitmap) msg.obj);
                return;
            case 8:
                // mergeProgress is written by the merge side; this only draws its latest value.
                mixer.mergeBar.setProgress(mixer.mergeProgress);
                return;
            case 10:
                KTVRecordMixer.markMergeFinished(mixer);
                mixer.mergeBar.setProgress(100);
                mixer.loadingBar.setVisibility(View.GONE);
                // A save waits for the merge's end. When the user saved, a pending seek is left
                // untouched.
                if (mixer.isSaved) {
                    KTVRecordMixer.saveRecord(mixer);
                } else if (mixer.seekPending) {
                    // Playback stopped at the merge's end: it goes on now that all is merged.
                    KTVRecordMixer.clearSeekPending(mixer);
                    KTVRecordMixer.clearSeekOffset(mixer);
                    KTVRecordMixer.seekFrom(mixer, mixer.seekProgress);
                }
                return;
            case 1236:
                mixer.currentTimeText.setText(ToolUtil.formatDuration(mixer.seekProgress));
                return;
            case 1237:
                mixer.loadingBar.setVisibility(View.VISIBLE);
                KTVRecordMixer.updatePlayImage(mixer, 2002);
                return;
            case CallStateListener.MSG_CALL_STATE:
                // A ringing or answered call pauses the preview; the user resumes it.
                if (msg.arg1 != TelephonyManager.CALL_STATE_IDLE && mixer.recorder != null
                        && mixer.recorder.isPlaying()) {
                    mixer.recorder.pause();
                    KTVRecordMixer.updatePlayImage(mixer, 2002);
                }
                return;
            case 20067:
                mixer.loadingBar.setVisibility(View.GONE);
                KTVRecordMixer.updatePlayImage(mixer, 2001);
                removeMessages(MSG_PROGRESS);
                // Removing first keeps a single progress loop; a second 20067 would otherwise
                // start another loop beside it.
                sendEmptyMessage(MSG_PROGRESS);
                return;
            case 20068:
                removeMessages(MSG_PROGRESS);
                KTVRecordMixer.updatePlayImage(mixer, 2003);
                return;
            case MSG_PROGRESS:
                // The loop ends by itself once isPlaying is false or there is no recorder. 20068
                // also removes it.
                if (mixer.isPlaying && mixer.recorder != null) {
                    int position = mixer.recorder.getPosition();
                    mixer.seekBar.setProgress(position);
                    mixer.currentTimeText.setText(ToolUtil.formatDuration(position));
                    // Updates come every 500 ms, which is two per second.
                    sendEmptyMessageDelayed(MSG_PROGRESS, 500L);
                }
                return;
            default:
                return;
        }
    }
}
