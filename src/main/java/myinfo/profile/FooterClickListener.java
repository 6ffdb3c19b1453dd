package myinfo.profile;

import android.view.View;

/**
 * Consumes taps on the offline view without doing anything.
 */
final class FooterClickListener implements View.OnClickListener { //NO_UCD (use default)
    final WorkListView owner;

    FooterClickListener(WorkListView owner) { // NO_UCD (use default)
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // do nothing
    }
}
