/*
 * Backs a photo grid whose items are photo keys plus a trailing "add" marker. setPhotos normalizes
 * the list, and the constructor sizes thumbnails to a quarter of the screen width. getView draws a
 * fixed icon for the marker and otherwise loads the photo from a local directory, using the
 * ToolUtil.md5 result of its key as the file name. A missing file falls back to a default image,
 * and an OutOfMemoryError shows a toast instead of crashing.
 */
package voice.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.image.EmojiParser;
import voice.global.LogUtils;
import voice.util.BaoHelper;
import voice.util.ToastUtil;
import voice.util.ToolUtil;

public final class PhotoGridAdapter extends BaseAdapter {
   private Context context;
   public DisplayMetrics metrics;
   private List<String> photos;
   private String photoDir;
   /**
    * Starts at 60, but the constructor overwrites it with widthPixels / 4, e.g. 270 on a screen
    * 1080 pixels wide.
    */
   private int thumbSize = 60;

   public PhotoGridAdapter(Context context, List<String> photos) {
      this.context = context;
      this.setPhotos(photos);
      String dir = EmojiParser.getStoragePath(this.context, "/photo/");
      this.photoDir = dir;
      Resources resources = context.getResources();
      DisplayMetrics displayMetrics = resources.getDisplayMetrics();
      this.metrics = displayMetrics;
      this.thumbSize = this.metrics.widthPixels / 4;
   }

   // Keeps an "add" placeholder as the last item while there are fewer than 9 entries.
   public final void setPhotos(List<String> photos) {
      // The caller's list is kept and may gain an "add" entry, so the caller sees the marker in
      // its own list.
      this.photos = photos;
      if(this.photos == null) {
         List<String> emptyList = new ArrayList<>();
         this.photos = emptyList;
      }

      int size = this.photos.size();
      // At 9 or more entries no marker is added. A list of 3 photos becomes 4 items with "add"
      // last, and calling again adds nothing because the last entry is already "add".
      if(size < 9) {
         if(this.photos.isEmpty()) {
            this.photos.add("add");
         } else {
            List<String> list = this.photos;
            int lastIndex = size - 1;
            if(!list.get(lastIndex).equals("add")) {
               this.photos.add("add");
            }
         }
      }

   }

   @Override
   public final int getCount() {
      int count = this.photos.size();
      return count;
   }

   @Override
   public final Object getItem(int position) {
      Object item = this.photos.get(position);
      return item;
   }

   @Override
   public final long getItemId(int position) {
      return (long)position;
   }

   @Override
   public final View getView(int position, View view, ViewGroup parent) {
      LogUtils.logInfo("SimplePhotoAdapter", "position = " + position);
      PhotoGridViewHolder holder;
      // Layout params are applied only when a row is first inflated; recycled rows keep their
      // square thumbSize.
      if(view == null) {
         holder = new PhotoGridViewHolder(this);
         LayoutInflater inflater = LayoutInflater.from(this.context);
         view = inflater.inflate(2130903309, (ViewGroup)null);
         holder.imageView = (ImageView)view.findViewById(2131363173);
         int width = this.thumbSize;
         int height = this.thumbSize;
         LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
         holder.imageView.setLayoutParams(params);
         view.setTag(holder);
      } else {
         holder = (PhotoGridViewHolder)view.getTag();
      }

      String photo = this.photos.get(position);
      if(!TextUtils.isEmpty(photo)) {
         if(photo.equals("add")) {
            holder.imageView.setImageResource(2130838233);
         } else {
            try {
               String dir = this.photoDir;
               // The file path is photoDir followed by the ToolUtil.md5 result for the key, so the
               // key itself never appears in the path.
               String fileName = ToolUtil.md5(photo);
               StringBuilder pathBuilder = new StringBuilder(String.valueOf(dir));
               String path = pathBuilder.append(fileName).toString();
               Bitmap bitmap = EmojiParser.loadBitmap(path);
               if(bitmap != null) {
                  holder.imageView.setImageBitmap(bitmap);
               } else {
                  BaoHelper.showDefaultImage(holder.imageView);
               }
            } catch (OutOfMemoryError e) {
               ToastUtil.showDefaultToast(this.context);
            }
         }
      }

      return view;
   }
}
