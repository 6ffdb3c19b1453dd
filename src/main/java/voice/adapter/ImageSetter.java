/*
 * Callback that fills an ImageView for a given integer index.
 */
package voice.adapter;

import android.widget.ImageView;

public interface ImageSetter {
   void setImage(ImageView imageView, int index);
}
