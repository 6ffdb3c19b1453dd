/*
 * Forwards each tap on a profile menu entry to the menu's onMenuClick, which debounces the tap and
 * dispatches it.
 */
package myinfo.profile;

import android.view.View;

final class ProfileMenuClickListener implements View.OnClickListener { //NO_UCD (use default)
    final ProfileMenu owner;

    ProfileMenuClickListener(ProfileMenu owner) { // NO_UCD (use default)
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.onMenuClick(v);
    }
}
