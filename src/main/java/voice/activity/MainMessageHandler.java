package voice.activity;

import android.os.Handler;
import android.os.Message;

import com.player.Struct.ScoreResult;

/**
 * UI-thread messages of the recording: 5 the song ended (go on to the finish screen), 7 a score,
 * 3001 the play time (the background photo changes every photoIntervalMs), 3002 the photos are
 * downloaded, 20302 the original song is downloaded and 20301 its download stopped.
 */
final class MainMessageHandler extends Handler {
    final KTVRecord record;

    MainMessageHandler(KTVRecord param1KTVRecord) {
        this.record = param1KTVRecord;
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            case 5:
                // Both the player and the recorder report the end; only the first one counts.
                if (this.record.isFinishing()) {
                    break;
                }
                // Order: mark the time, check for silence, and stop and release the recorder
                // before leaving for the next screen.
                this.record.setTimeEnough();
                this.record.checkSilence();
                this.record.stopRecord();
                this.record.recorder.Release();
                this.record.goNextActivity();
                break;
            case 7:
                this.record.showScore((ScoreResult) paramMessage.obj);
                break;
            case 3001:
                // arg1 is the play time in ms. A time below the last mark resets the mark without
                // changing the photo.
                long time = paramMessage.arg1;
                if (time < this.record.lastRecordTime) {
                    this.record.lastRecordTime = time;
                } else if (time - this.record.lastRecordTime >= this.record.photoIntervalMs) {
                    this.record.lastRecordTime = time;
                    this.record.showNextPhoto();
                }
                break;
            case 3002:
                this.record.loadCachedPhotos();
                break;
            case 20301:
                this.record.showRetryDialog();
                break;
            case 20302:
                this.record.showSingOverlay();
                break;
            default:
                break;
        }
    }
}
