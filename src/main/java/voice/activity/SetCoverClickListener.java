/*
 * Packs the photo list and two flags into a Bundle and starts PhotoGallery for a result, so the
 * answer reaches MySpace.onActivityResult.
 */
package voice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Opens the uploaded photos to pick the cover; the gallery answers under request 106.
 */
final class SetCoverClickListener implements View.OnClickListener {
	final MySpace owner;

	SetCoverClickListener(MySpace owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		// With no photos nothing opens, so the gallery never gets a null or empty list.
		if (owner.coverImages == null || owner.coverImages.isEmpty()) {
			return;
		}
		Intent intent = new Intent(owner, PhotoGallery.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("photos", owner.coverImages);
		bundle.putBoolean("isMySelf", true);
		bundle.putBoolean("isPortrait", false);
		intent.putExtras(bundle);
		owner.startActivityForResult(intent, 106);
	}
}
