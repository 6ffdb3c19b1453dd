/*
 * Finds a singer row's photo, nickname and level views, then sets the parts that never change per
 * item. These are two backgrounds applied through the adapter's ImageManager and a level icon on
 * the left of the level text. The adapter's imageLoader and resources must already be set, which
 * SingerAdapter's constructor does before any row is built.
 */
package voice.adapter;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageManager;

final class SingerViewHolder {
   final SingerAdapter adapter;
   ImageView headphotoView;
   TextView levelView;
   TextView nicknameView;

   SingerViewHolder(SingerAdapter adapter, View view) {
      this.adapter = adapter;
      this.headphotoView = (ImageView)view.findViewById(2131362836);
      this.nicknameView = (TextView)view.findViewById(2131363141);
      this.levelView = (TextView)view.findViewById(2131363737);
      View background = view.findViewById(2131362924);
      ImageManager imageLoader = adapter.imageLoader;
      imageLoader.setBackgroundResOrDefault(background, 2130837668);
      ImageView frameView = (ImageView)view.findViewById(2131362837);
      adapter.imageLoader.setBackgroundResOrDefault((View)frameView, 2130838234);
      Resources resources = adapter.resources;
      Drawable levelIcon = resources.getDrawable(2130838316);
      this.levelView.setCompoundDrawablesWithIntrinsicBounds(levelIcon, (Drawable)null, (Drawable)null, (Drawable)null);
   }
}
