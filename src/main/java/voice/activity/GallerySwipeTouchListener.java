/*
 * Turns horizontal swipes on the gallery into photo changes. The x position at touch-down is kept
 * and compared with the x at touch-up; a move of more than 100 pixels steps one photo back for a
 * rightward swipe or forward for a leftward one, wrapping at either end, then refreshes the label,
 * photo and photo info.
 */
package voice.activity;

import android.view.MotionEvent;
import android.view.View;

final class GallerySwipeTouchListener
implements View.OnTouchListener
{
	/**
	 * x of the last touch-down, truncated to whole pixels; kept in a field because down and up
	 * arrive in separate calls.
	 */
	private int startX;

	private int endX;

	final PhotoGallery gallery;

	GallerySwipeTouchListener(PhotoGallery photoGallery)
	{
		gallery = photoGallery;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event)
	{
		boolean handled = true;
		// With exactly one photo nothing is done and true is returned, so the touch is consumed
		// without effect.
		if ((gallery.photos == null) || (gallery.photos.size() != 1))
		{
			// Action 0 is ACTION_DOWN and 1 is ACTION_UP.
			if (event.getAction() == 0)
			{
				startX = (int)event.getX();
			}
			else if (event.getAction() == 1)
			{
				// Down at x=50 and up at x=180 gives 130 > 100, so the gallery steps back one
				// photo; a move of exactly 100 changes nothing.
				endX = ((int)event.getX());
				// 向右滑动超过100像素切换到上一张，向左滑动切换到下一张
				if ((endX - startX > 100) && (!gallery.loading))
				{
					gallery.index = (-1 + gallery.index);
					if (gallery.index < 0)
						gallery.index = (-1 + gallery.photos.size());
					gallery.pageText.setText(new StringBuilder().append(1 + gallery.index).append("/").append(gallery.photos.size()).toString());
					gallery.showCurrentPhoto();
					gallery.loadPhotoInfo();
				}
				else if ((startX - endX > 100) && (!gallery.loading))
				{
					gallery.index = (1 + gallery.index);
					if (gallery.index >= gallery.photos.size())
						gallery.index = 0;
					gallery.pageText.setText(new StringBuilder().append(1 + gallery.index).append("/").append(gallery.photos.size()).toString());
					gallery.showCurrentPhoto();
					gallery.loadPhotoInfo();
				}
			}
			else
			{
				// Other actions, such as moves, report the event as not handled.
				handled = false;
			}
		}
		return handled;
	}
}
