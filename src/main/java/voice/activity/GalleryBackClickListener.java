/*
 * Click handler that closes the PhotoGallery screen by calling finish() on it.
 */
package voice.activity;

import android.view.View;

final class GalleryBackClickListener
implements View.OnClickListener
{
	final PhotoGallery gallery;

	GalleryBackClickListener(PhotoGallery photoGallery)
	{
		gallery = photoGallery;
	}

	@Override
	public final void onClick(View view)
	{
		gallery.finish();
	}
}
