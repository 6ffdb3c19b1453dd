/*
 * Finishes the header's host activity when the close button is tapped; if the activity is null,
 * the tap does nothing.
 */
package myinfo.profile;

import android.view.View;

final class ProfileHeaderCloseListener implements View.OnClickListener { //NO_UCD (use default)
    final ProfileHeader owner;

    ProfileHeaderCloseListener(ProfileHeader owner) { // NO_UCD (use default)
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (owner.activity != null) {
            owner.activity.finish();
        }
    }
}
