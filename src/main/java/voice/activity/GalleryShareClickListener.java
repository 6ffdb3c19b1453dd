/*
 * For a logged-in user, stores the photo at the current index as currentPhoto and runs a
 * PhotoCountTask with its user and photo ids; results come back through the gallery's handler.
 */
package voice.activity;

import android.view.View;

import com.almefen.network.task.PhotoCountTask;

import voice.entity.LocalUsers;
import voice.entity.PhotoEntity;

final class GalleryShareClickListener
implements View.OnClickListener
{
    final PhotoGallery gallery;

    GalleryShareClickListener(PhotoGallery photoGallery)
    {
        this.gallery = photoGallery;
    }

    @Override
    public final void onClick(View view)
    {
        if (LocalUsers.isLoggedIn())
        {
            // photos must be non-null and index in range here, as neither is checked.
            this.gallery.currentPhoto = ((PhotoEntity)this.gallery.photos.get(this.gallery.index));
            this.gallery.shareTask = new PhotoCountTask(this.gallery.handler, String.valueOf(this.gallery.currentPhoto.userId), String.valueOf(this.gallery.currentPhoto.photoId));
            this.gallery.shareTask.execute(new Void[0]);
        }
    }
}
