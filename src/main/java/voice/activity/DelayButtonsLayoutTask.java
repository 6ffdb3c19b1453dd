package voice.activity;

import android.view.View;
import android.view.ViewGroup;

/**
 * Runs once the delay row is laid out: the down and up buttons get the row's full height, so the
 * whole height of the row is tappable.
 */
final class DelayButtonsLayoutTask implements Runnable {
    final KTVRecordMixer mixer;
    final View group;

    DelayButtonsLayoutTask(KTVRecordMixer mixer, View group) {
        this.mixer = mixer;
        this.group = group;
    }

    @Override
    public final void run() {
        // Both buttons are sized the same way from the delay row's height.
        View[] buttons = {mixer.adjustView.delayDownButton, mixer.adjustView.delayUpButton};
        for (View button : buttons) {
            ViewGroup.LayoutParams params = button.getLayoutParams();
            // getHeight() is 0 before layout, which is why this runs only once the row is laid
            // out.
            params.height = group.getHeight();
            button.setLayoutParams(params);
        }
    }
}
