/*
 * The cancel button finishes the page, which runs FBShareActivity.onDestroy; that clears
 * FacebookShare's pending flag so a later share can open the page again.
 */
package voice.activity;

import android.view.View;

/** Closes the Facebook share page without sharing. */
final class FBShareCancelListener implements View.OnClickListener {
    final FBShareActivity activity;

    FBShareCancelListener(FBShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
