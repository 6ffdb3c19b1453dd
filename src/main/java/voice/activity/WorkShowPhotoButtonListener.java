/*
 * Calls loadWeiboPhoto on the WorkShowPhoto activity when the bound view is clicked.
 */
package voice.activity;

import android.view.View;

final class WorkShowPhotoButtonListener implements View.OnClickListener {
	WorkShowPhotoButtonListener(WorkShowPhoto activity){
		this.activity = activity;
	}
	
	final WorkShowPhoto activity;

	@Override
	public void onClick(View v) {
		activity.loadWeiboPhoto();
	}

}
