/*
 * Handles taps on the profile avatar: it drops taps that come within 500 ms of the previous one,
 * creates the profile's photo picker on first use and reuses it after, points it at the avatar
 * view and opens its dialog.
 */
package myinfo.profile;

import android.view.View;

import com.bramerel.PickImageManager;
import com.almefen.network.task.PhotoUploadType;

final class AvatarClickListener implements View.OnClickListener { //NO_UCD (use default)
    final ProfileBasicView owner;

    AvatarClickListener(ProfileBasicView owner) { // NO_UCD (use default)
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Example: a tap at 1000 ms followed by one at 1300 ms gives 300 < 500, so the second tap
        // is dropped.
        if (System.currentTimeMillis() - owner.lastClickTime < 500) {
            return;
        }
        owner.lastClickTime = System.currentTimeMillis();

        if (owner.photoPicker == null) {
            owner.photoPicker = new PickImageManager(owner.activity, owner.handler, PhotoUploadType.NewUploadPhotoTypeSetHeadCover);
        }

        owner.photoPicker.setAvatarView(owner.avatarView);
        owner.photoPicker.showDialog();
    }
}
