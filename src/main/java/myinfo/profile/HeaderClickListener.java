package myinfo.profile;

import android.view.View;

/**
 * Consumes taps on the loading view without doing anything.
 */
final class HeaderClickListener implements View.OnClickListener { //NO_UCD (use default)
    final WorkListView owner;

    HeaderClickListener(WorkListView owner) { // NO_UCD (use default)
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // do nothing
    }
}
