package voice.activity;

import android.view.View;
import android.view.ViewGroup;

/**
 * Runs once the volume row is laid out: the down and up buttons get the row's full height, so the
 * whole height of the row is tappable.
 */
final class VolumeButtonsLayoutTask implements Runnable {
    final KTVRecordMixer mixer;
    final View group;

    VolumeButtonsLayoutTask(KTVRecordMixer mixer, View group) {
        this.mixer = mixer;
        this.group = group;
    }

    @Override
    public final void run() {
        View[] buttons = {mixer.adjustView.volumeDownButton, mixer.adjustView.volumeUpButton};
        for (View button : buttons) {
            ViewGroup.LayoutParams params = button.getLayoutParams();
            params.height = group.getHeight();
            button.setLayoutParams(params);
        }
    }
}
