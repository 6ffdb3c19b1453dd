/*
 * On click, starts a WorkPhotoStatTask for the photo at currentIndex with the current user id, and
 * records that photo as coverPhoto and its index as coverIndex; replies arrive through the
 * activity's handler.
 */
package voice.activity;

import android.view.View;

import com.almefen.network.task.WorkPhotoStatTask;

import voice.entity.LocalUsers;
import voice.entity.PhotoEntity;
import voice.global.LogUtils;

final class WorkShowPhotoCoverListener implements View.OnClickListener {

	WorkShowPhotoCoverListener(WorkShowPhoto activity){
		this.activity = activity;
	}

	final WorkShowPhoto activity;

	@Override
	public void onClick(View v) {
		// A workId of zero or less only logs an error, so no task starts and no state changes.
		if(activity.workId <= 0){
			LogUtils.logError(activity.tag, "setCover error::workId <= 0");
		}
		else{
			activity.coverPhoto = (PhotoEntity)activity.photos.get(activity.currentIndex);
			activity.coverIndex = activity.currentIndex;
			activity.setCoverTask = new WorkPhotoStatTask(activity.handler, 
					LocalUsers.getCurrentUserIdString(), String.valueOf(activity.coverPhoto.photoId), activity.workId);
			activity.setCoverTask.execute();
			activity.setCoverButton.setEnabled(false);
			activity.loadingView.setVisibility(View.VISIBLE);
		}
	}
}
