/*
 * Same behaviour as UserSpacePhotosClickListener with the checks in the other order: a non-empty
 * backgroundImages list on a space that is not the user's own opens PhotoGallery.
 */
package voice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class UserSpacePhotosPreviewClickListener implements View.OnClickListener {
	final UserSpace owner;
	@Override
	public void onClick(View v) {
		if (owner.backgroundImages  != null && !owner.backgroundImages.isEmpty()) {
            if (!owner.isSelf) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("photos", owner.backgroundImages );
                // isSelf was just checked false, so isMySelf is false for every gallery opened
                // here.
                bundle.putBoolean("isMySelf", owner.isSelf);
                Intent intent = new Intent();
                intent.setClass(owner.context, PhotoGallery.class);
                intent.putExtras(bundle);
                owner.startActivity(intent);
            }
        }
				
	}
	UserSpacePhotosPreviewClickListener(UserSpace owner) {
		this.owner = owner;
	}

}
