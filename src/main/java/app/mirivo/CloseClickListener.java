/*
 * Close button in the more dialog: it dismisses the dialog, then flags the activity as finished
 * from the dialog, finishes it and logs player event 7.
 */
package app.mirivo;

import android.view.View;

import voice.util.EventTracker;

final class CloseClickListener implements View.OnClickListener {
    final MiriVoPanel owner;

    CloseClickListener(MiriVoPanel owner0) {
        owner = owner0;
    }

    public void onClick(View v) {
        // Dismissal comes first, so the dialog closes even when the activity is null.
        owner.moreDialog.dismiss();
        if (owner.activity != null) {
            owner.activity.finishFromDialog = true;
            owner.activity.finish();
            EventTracker.trackPlayerEvent(owner.activity, 7);
        }
    }
}
