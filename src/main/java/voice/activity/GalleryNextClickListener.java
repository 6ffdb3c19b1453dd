/*
 * Moves the gallery one photo forward, wrapping from the last to the first, then updates the
 * "n/total" label and shows and loads the new photo.
 */
package voice.activity;

import android.view.View;

final class GalleryNextClickListener
implements View.OnClickListener
{
	final PhotoGallery gallery;

	GalleryNextClickListener(PhotoGallery photoGallery)
	{
		gallery = photoGallery;
	}

	@Override
	public final void onClick(View view)
	{
		// Ignored while a load is running or when there is exactly one photo.
		if (((gallery.photos == null) || (gallery.photos.size() != 1)) && (!gallery.loading))
		{
			gallery.index = (1 + gallery.index);
			// With 5 photos, index 4 becomes 5 and wraps to 0, so the label reads 1/5.
			if (gallery.index >= gallery.photos.size())
				gallery.index = 0;
			gallery.pageText.setText(new StringBuilder().append(1 + gallery.index).append("/").append(gallery.photos.size()).toString());
			gallery.showCurrentPhoto();
			gallery.loadPhotoInfo();
		}
	}
}
