/*
 * Turns horizontal swipes on the WorkUserLargePhoto view into photo changes, wrapping the index by
 * photoCount; x is kept at ACTION_DOWN, compared at ACTION_UP, and a change updates the label and
 * calls showPhoto.
 */
package voice.activity;

import android.view.MotionEvent;
import android.view.View;

final class WorkUserLargePhotoSwipeListener implements View.OnTouchListener {

	WorkUserLargePhotoSwipeListener(WorkUserLargePhoto activity){
		this.activity = activity;
	}
	
	final WorkUserLargePhoto activity;
	
	private int downX;
	private int upX;
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {	
		// Stays true when photos is set and photoCount is 1, so every event is then consumed
		// unchanged.
		boolean handled = true;
		// a horizontal move of more than 100 pixels switches to the previous or next photo
		if(activity.photos == null || activity.photoCount != 1){
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				downX = (int)event.getX();
			}
			else if(event.getAction() == MotionEvent.ACTION_UP){
				upX = (int)event.getX();
				if(upX - downX > 100 && activity.swipeLocked == false){
					// For example, with photoCount 3 a right swipe from x 100 to 250 moves index 0
					// to -1, which wraps to 2 and shows 3/3.
					activity.currentIndex --;
					if(activity.currentIndex < 0){
						activity.currentIndex = activity.photoCount - 1;
					}
					activity.indexText.setText(activity.currentIndex + 1 + "/" + activity.photoCount);
					activity.showPhoto();
				}
				else if(downX - upX > 100 && activity.swipeLocked == false){
					activity.currentIndex ++;
					if(activity.currentIndex >= activity.photoCount){
						activity.currentIndex = 0;
					}
					activity.indexText.setText(activity.currentIndex + 1 + "/" + activity.photoCount);
					activity.showPhoto();
				}
			}
			else{
				handled = false;
			}
		}
		return handled;
	}
}
