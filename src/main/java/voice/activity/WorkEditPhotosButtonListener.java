/*
 * On click, opens the photo picker of the WorkEditPhotos activity; all picking logic lives in
 * openPhotoPicker.
 */
package voice.activity;

import android.view.View;

final class WorkEditPhotosButtonListener implements View.OnClickListener {

	WorkEditPhotosButtonListener(WorkEditPhotos activity){
		this.activity = activity;
	}
	
	final WorkEditPhotos activity;

	@Override
	public void onClick(View v) {
		activity.openPhotoPicker();
	}

}
