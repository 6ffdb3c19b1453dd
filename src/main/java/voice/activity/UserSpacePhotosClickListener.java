/*
 * Opens PhotoGallery with the owner's backgroundImages when viewing someone else's space and the
 * list is not empty; on one's own space, or with no photos, the click does nothing.
 */
package voice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class UserSpacePhotosClickListener implements View.OnClickListener {
	final UserSpace owner;
	@Override
	public void onClick(View v) {
		if (!owner.isSelf) {
            //传递相册列表
            if (owner.backgroundImages  != null && !owner.backgroundImages.isEmpty()) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("photos", owner.backgroundImages );
                // Inside this branch isSelf is false, so isMySelf is always sent as false.
                bundle.putBoolean("isMySelf", owner.isSelf);
                Intent intent = new Intent();
                intent.setClass(owner.context, PhotoGallery.class);
                intent.putExtras(bundle);
                owner.startActivity(intent);
            }

        }
	}
	UserSpacePhotosClickListener(UserSpace owner) {
		this.owner = owner;
	}

}
