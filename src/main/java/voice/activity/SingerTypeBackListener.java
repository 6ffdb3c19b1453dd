package voice.activity;

import android.view.View;

/** The title bar is the back button: it closes the singer list. */
final class SingerTypeBackListener implements View.OnClickListener {
    final KTVSingerType type;

    SingerTypeBackListener(KTVSingerType type) {
        this.type = type;
    }

    @Override
    public final void onClick(View v) {
        // Closing the activity is the whole back action here.
        type.finish();
    }
}
