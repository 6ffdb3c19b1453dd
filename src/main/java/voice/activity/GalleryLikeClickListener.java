/*
 * For a logged-in user, takes the photo at the gallery's current index, stores it as currentPhoto
 * and runs a PhotoStatTask with its user and photo ids; the result goes to the gallery's handler.
 */
package voice.activity;

import android.view.View;

import com.almefen.network.task.PhotoStatTask;

import voice.entity.LocalUsers;
import voice.entity.PhotoEntity;

final class GalleryLikeClickListener
implements View.OnClickListener
{
    final PhotoGallery gallery;

    GalleryLikeClickListener(PhotoGallery photoGallery)
    {
        this.gallery = photoGallery;
    }

    @Override
    public final void onClick(View view)
    {
        if (LocalUsers.isLoggedIn())
        {
            // photos must be non-null and index within range when this runs, because both are used
            // without a check.
            this.gallery.currentPhoto = ((PhotoEntity)this.gallery.photos.get(this.gallery.index));
            this.gallery.likeTask = new PhotoStatTask(this.gallery.handler, String.valueOf(this.gallery.currentPhoto.userId), String.valueOf(this.gallery.currentPhoto.photoId));
            this.gallery.likeTask.execute(new Void[0]);
        }
    }
}
