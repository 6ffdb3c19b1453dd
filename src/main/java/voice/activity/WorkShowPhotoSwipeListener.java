/*
 * Turns horizontal swipes on the WorkShowPhoto view into photo changes. The x position is kept at
 * ACTION_DOWN and compared at ACTION_UP; a change updates the index label, the shown photo and the
 * buttons.
 */
package voice.activity;

import android.view.MotionEvent;
import android.view.View;

final class WorkShowPhotoSwipeListener implements View.OnTouchListener {

	WorkShowPhotoSwipeListener(WorkShowPhoto activity){
		this.activity = activity;
	}

	final WorkShowPhoto activity;
	
	private int downX;
	private int upX;	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Stays true when photos is null or holds one photo, so every event is then consumed
		// unchanged.
		boolean handled = true;
		// a horizontal move of more than 100 pixels switches to the previous or next photo
		if(activity.photos != null && activity.photos.size() != 1){
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				downX = (int)event.getX();
			}
			else if(event.getAction() == MotionEvent.ACTION_UP){
				upX = (int)event.getX();
				if(upX - downX > 100 && activity.swipeLocked == false){
					activity.currentIndex --;
					if(activity.currentIndex < 0){
						activity.currentIndex = activity.photos.size() - 1;
					}
					activity.indexText.setText(activity.currentIndex + 1 + "/" + activity.photos.size());
					activity.showCurrentPhoto();
					activity.updateButtons();
				}
				else if(downX - upX > 100 && activity.swipeLocked == false){
					// For example, with five photos a left swipe from x 300 to 150 moves index 4
					// to 5, which wraps to 0 and shows 1/5.
					activity.currentIndex ++;
					if(activity.currentIndex >= activity.photos.size()){
						activity.currentIndex = 0;
					}
					activity.indexText.setText(activity.currentIndex + 1 + "/" + activity.photos.size());
					activity.showCurrentPhoto();
					activity.updateButtons();
				}
			}
			else{
				handled = false;
			}
		}
		return handled;
	}
}
