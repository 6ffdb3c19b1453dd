package voice.activity;

import android.view.View;

import com.almefen.network.task.WeiboWorkPhotoTask;

import voice.entity.LocalUsers;
import voice.entity.WorkPhoto;

/**
 * Starts the cover task for the current photo and disables its button while loading.
 */
final class WorkShowPhotoSetCoverListener implements View.OnClickListener {

	WorkShowPhotoSetCoverListener(WorkShowPhoto activity){
		this.activity = activity;
	}

	final WorkShowPhoto activity;

	@Override
	public void onClick(View v) {
		// currentIndex must be valid; an empty photo list throws here.
		activity.selectedPhoto = (WorkPhoto)activity.photos.get(activity.currentIndex);
		activity.weiboCoverTask = new WeiboWorkPhotoTask(activity.context, 
				LocalUsers.getCurrentUserIdString(), String.valueOf(activity.selectedPhoto.id), activity.workId);
		activity.weiboCoverTask.execute();
		activity.weiboCoverButton.setEnabled(false);
		activity.loadingView.setVisibility(View.VISIBLE);
	}
}
