/*
 * Logs a debug line under the activity's tag and then calls openLargePhoto when the large button
 * of WorkUserPhotos is clicked.
 */
package voice.activity;

import android.view.View;

import voice.global.LogUtils;

final class WorkUserPhotosLargeButtonListener implements View.OnClickListener {

	WorkUserPhotosLargeButtonListener(WorkUserPhotos activity){
		this.activity = activity;
	}
	
	final WorkUserPhotos activity;

	@Override
	public final void onClick(View v) {
		LogUtils.logDebug(activity.tag, "largeButton OnClick.");
		activity.openLargePhoto();
	}

}
