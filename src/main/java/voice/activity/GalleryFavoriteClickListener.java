/*
 * When a logged-in user clicks, stores the photo at the gallery's current index as favoritePhoto
 * and starts a PhotoFavoriteTask with that photo's user and photo ids; the task reports back
 * through the gallery's handler.
 */
package voice.activity;

import android.view.View;

import com.almefen.task.photo.PhotoFavoriteTask;

import voice.entity.LocalUsers;
import voice.entity.PhotoEntity;

final class GalleryFavoriteClickListener
implements View.OnClickListener
{
    final PhotoGallery gallery;

    GalleryFavoriteClickListener(PhotoGallery photoGallery)
    {
        this.gallery = photoGallery;
    }

    @Override
    public final void onClick(View view)
    {
        // Nothing happens unless photos is non-null and index lies in 0..size-1; with 3 photos,
        // index 3 or -1 is skipped.
        if ((LocalUsers.isLoggedIn()) && (this.gallery.photos != null) && ((this.gallery.photos == null) || ((this.gallery.index >= 0) && (this.gallery.index < this.gallery.photos.size()))))
        {
            this.gallery.favoritePhoto = ((PhotoEntity)this.gallery.photos.get(this.gallery.index));
            // Both ids are passed as decimal strings, and the task is kept in gallery.favoriteTask
            // before it is run.
            this.gallery.favoriteTask = new PhotoFavoriteTask(this.gallery.handler, String.valueOf(this.gallery.favoritePhoto.userId), String.valueOf(this.gallery.favoritePhoto.photoId));
            this.gallery.favoriteTask.execute(new Void[0]);
        }
    }
}
