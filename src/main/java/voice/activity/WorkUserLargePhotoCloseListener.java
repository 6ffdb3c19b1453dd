/*
 * Closes the WorkUserLargePhoto activity by calling finish on it when the bound view is clicked.
 */
package voice.activity;

import android.view.View;

final class WorkUserLargePhotoCloseListener implements View.OnClickListener {

	WorkUserLargePhotoCloseListener(WorkUserLargePhoto activity){
		this.activity = activity;
	}
	
	final WorkUserLargePhoto activity;

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
