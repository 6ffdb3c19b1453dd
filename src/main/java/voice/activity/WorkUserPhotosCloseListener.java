/*
 * Closes the WorkUserPhotos activity by calling finish on it when the bound view is clicked.
 */
package voice.activity;

import android.view.View;

final class WorkUserPhotosCloseListener implements View.OnClickListener {

	WorkUserPhotosCloseListener(WorkUserPhotos activity){
		this.activity = activity;
	}
	
	final WorkUserPhotos activity;

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
