/*
 * Moves the gallery one photo back, wrapping from the first to the last, then updates the
 * "n/total" label and shows and loads the new photo.
 */
package voice.activity;

import android.view.View;

final class GalleryPrevClickListener
implements View.OnClickListener
{
	final PhotoGallery gallery;

	GalleryPrevClickListener(PhotoGallery photoGallery)
	{
		gallery = photoGallery;
	}

	@Override
	public final void onClick(View view)
	{
		// Ignored while a load is running or when there is exactly one photo.
		if (((gallery.photos == null) || (gallery.photos.size() != 1)) && (!gallery.loading))
		{
			gallery.index = (-1 + gallery.index);
			// With 5 photos, index 0 becomes -1 and wraps to 4, so the label reads 5/5.
			if (gallery.index < 0)
				gallery.index = (-1 + gallery.photos.size());
			gallery.pageText.setText(new StringBuilder().append(1 + gallery.index).append("/").append(gallery.photos.size()).toString());
			gallery.showCurrentPhoto();
			gallery.loadPhotoInfo();
		}
	}
}
