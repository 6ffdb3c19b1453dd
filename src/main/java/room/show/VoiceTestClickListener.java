package room.show;

import android.view.View;

/** The voice test button: starts a take, or ends the running one so it plays back. */
final class VoiceTestClickListener implements View.OnClickListener {
    final AdjustActivity activity;

    VoiceTestClickListener(AdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // During the preview isRecording is false and start returns at once, so a tap then does
        // nothing.
        if (activity.recorder.isRecording()) {
            activity.recorder.stopRecording();
        } else {
            activity.recorder.start();
        }
    }
}
