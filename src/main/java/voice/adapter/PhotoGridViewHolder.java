/*
 * Caches a PhotoGridAdapter row's ImageView in the row view's tag for recycling.
 */
package voice.adapter;

import android.widget.ImageView;

final class PhotoGridViewHolder {
   ImageView imageView;
   final PhotoGridAdapter adapter;

   PhotoGridViewHolder(PhotoGridAdapter adapter) {
      this.adapter = adapter;
   }
}
