/*
 * Shows photo keys as images loaded from a local photo directory, with each file named by the
 * ToolUtil.md5 result of its key. Unlike PhotoGridAdapter, it adds no "add" entry and leaves the
 * image size to the inflated layout.
 */
package voice.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import app.image.EmojiParser;
import voice.global.LogUtils;
import voice.util.BaoHelper;
import voice.util.ToastUtil;
import voice.util.ToolUtil;

public final class UserPhotoAdapter extends BaseAdapter {
   private Context context;
   private List<String> photos;
   private String photoDir;

   public UserPhotoAdapter(Context context, List<String> photos) {
      this.context = context;
      // setPhotos runs before photoDir is assigned, which is fine because it only sets the list.
      this.setPhotos(photos);
      String dir = EmojiParser.getStoragePath(this.context, "/photo/");
      this.photoDir = dir;
   }

   /**
    * Keeps the caller's list by reference and only swaps null for an empty list; the adapter is
    * not notified.
    */
   public final void setPhotos(List<String> photos) {
      this.photos = photos;
      if(this.photos == null) {
         List<String> emptyList = new ArrayList<>();
         this.photos = emptyList;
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
      LogUtils.logInfo("SimpleUserPhotoAdapter", "position = " + position);
      UserPhotoViewHolder holder;
      // A row is inflated once and its ImageView is cached in a tagged holder for recycling.
      if(view == null) {
         view = LayoutInflater.from(this.context).inflate(2130903309, (ViewGroup)null);
         holder = new UserPhotoViewHolder(this);
         holder.imageView = (ImageView)view.findViewById(2131363173);
         view.setTag(holder);
      } else {
         holder = (UserPhotoViewHolder)view.getTag();
      }

      String photo = this.photos.get(position);
      // An empty or null key leaves the recycled row's image unchanged.
      if(!TextUtils.isEmpty(photo)) {
         // Key k is read from photoDir followed by the md5 result for k, and a null bitmap shows
         // the default image instead.
         String fileName = ToolUtil.md5(photo);

         try {
            String dir = this.photoDir;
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

      return view;
   }
}
