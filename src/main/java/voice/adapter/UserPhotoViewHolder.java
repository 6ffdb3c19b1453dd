/*
 * Caches a UserPhotoAdapter row's ImageView in the row view's tag for recycling.
 */
package voice.adapter;

import android.widget.ImageView;

final class UserPhotoViewHolder {
   ImageView imageView;
   final UserPhotoAdapter adapter;

   UserPhotoViewHolder(UserPhotoAdapter adapter) {
      this.adapter = adapter;
   }
}
