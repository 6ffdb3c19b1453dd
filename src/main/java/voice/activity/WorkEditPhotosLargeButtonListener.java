/*
 * Logs a debug line and previews the first photo, index 0, when the large button of WorkEditPhotos
 * is clicked.
 */
package voice.activity;

import android.view.View;

import voice.global.LogUtils;

final class WorkEditPhotosLargeButtonListener implements View.OnClickListener {

	WorkEditPhotosLargeButtonListener(WorkEditPhotos activity){
		this.activity = activity;
	}
	
	final WorkEditPhotos activity;

	@Override
	public final void onClick(View v) {
		LogUtils.logDebug(activity.tag, "largeButton OnClick.");
		activity.previewPhoto(0);
	}

}
