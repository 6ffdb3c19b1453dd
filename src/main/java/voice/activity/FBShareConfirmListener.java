package voice.activity;

import android.view.View;

/** The share button of the Facebook share page. */
final class FBShareConfirmListener implements View.OnClickListener {
    final FBShareActivity activity;

    FBShareConfirmListener(FBShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // If Facebook is not signed in, share() only starts the sign-in.
        activity.share();
    }
}
