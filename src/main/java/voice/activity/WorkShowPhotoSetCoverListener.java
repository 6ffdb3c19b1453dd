/*
 * On click, takes the photo at currentIndex as selectedPhoto and starts a WeiboWorkPhotoTask for
 * it with the current user id, photo id and workId, replying through the activity's handler.
 */
package voice.activity;

import android.view.View;

import com.almefen.network.task.WeiboWorkPhotoTask;

import voice.entity.LocalUsers;
import voice.entity.PhotoEntity;

final class WorkShowPhotoSetCoverListener implements View.OnClickListener {

	WorkShowPhotoSetCoverListener(WorkShowPhoto activity){
		this.activity = activity;
	}

	final WorkShowPhoto activity;

	@Override
	public void onClick(View v) {
		activity.selectedPhoto = (PhotoEntity)activity.photos.get(activity.currentIndex);
		activity.weiboCoverTask = new WeiboWorkPhotoTask(activity.handler, 
				LocalUsers.getCurrentUserIdString(), String.valueOf(activity.selectedPhoto.photoId), activity.workId);
		activity.weiboCoverTask.execute();
		// The button is disabled and loading shown here; this listener never restores either.
		activity.weiboCoverButton.setEnabled(false);
		activity.loadingView.setVisibility(View.VISIBLE);
	}
}
