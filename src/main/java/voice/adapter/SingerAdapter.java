/*
 * Shows singer UserInfo entries, each with a head photo, an emoji-parsed nickname, a gender icon
 * and a level line. clear, addSingers and replaceSingers change the list passed in and then notify
 * the view. Rows are recycled through SingerViewHolder, whose constructor also applies each row's
 * static backgrounds and level icon.
 */
package voice.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import app.image.ImageManager;
import voice.entity.UserInfo;
import voice.util.BaoHelper;

public final class SingerAdapter extends BaseAdapter {
   private Context context;
   /**
    * Package-visible, like resources, because SingerViewHolder reads both while building a row.
    */
   ImageManager imageLoader;
   String logTag;
   private SingerViewHolder holder;
   private ArrayList<UserInfo> singers;
   private boolean showHeadphoto = false;
   Resources resources;

   public SingerAdapter(Context context, ArrayList<UserInfo> singers) {
      this.logTag = "SingersAdapter";
      this.showHeadphoto = false;
      this.context = context;
      this.singers = singers;
      this.imageLoader = ImageManager.getInstance(this.context);
      this.resources = this.context.getResources();
   }

   public final void clear() {
      this.singers.clear();
      this.notifyDataSetChanged();
   }

   public final void addSingers(ArrayList<UserInfo> list) {
      this.singers.addAll(list);
      this.notifyDataSetChanged();
   }

   // When set, head photos are not loaded and the placeholder is shown instead.
   public final void setShowHeadphoto(boolean value) {
      this.showHeadphoto = value;
   }

   /**
    * The clear runs before addAll, so passing the adapter's own list here would leave it empty.
    */
   public final void replaceSingers(ArrayList<UserInfo> list) {
      this.singers.clear();
      this.singers.addAll(list);
      this.notifyDataSetChanged();
   }

   @Override
   public final int getCount() {
      int count = this.singers.size();
      return count;
   }

   @Override
   public final Object getItem(int position) {
      Object item = this.singers.get(position);
      return item;
   }

   @Override
   public final long getItemId(int position) {
      return (long)position;
   }

   @Override
   public final View getView(int position, View view, ViewGroup parent) {
      View itemView;
      // The holder field is reassigned on every call and is valid only for the row being bound.
      if(view == null) {
         LayoutInflater inflater = LayoutInflater.from(this.context);
         itemView = inflater.inflate(2130903435, (ViewGroup)null);
         SingerViewHolder newHolder = new SingerViewHolder(this, itemView);
         this.holder = newHolder;
         itemView.setTag(this.holder);
      } else {
         itemView = view;
         this.holder = (SingerViewHolder)view.getTag();
      }

      UserInfo singer = this.singers.get(position);
      // When showHeadphoto is false and the URL is non-empty, the photo is loaded; otherwise the
      // placeholder is set, which also replaces a recycled row's old photo.
      if(!this.showHeadphoto && !TextUtils.isEmpty(singer.headphoto)) {
         this.imageLoader.showImage(this.holder.headphotoView, singer.headphoto);
      } else {
         this.imageLoader.setPlaceholder(this.holder.headphotoView);
      }

      if(!TextUtils.isEmpty(singer.nickname)) {
         this.holder.nicknameView.setText(BaoHelper.parseEmoji(singer.nickname, this.context));
      }

      // Set on every row: the icon chosen by BaoHelper.getIconRes for the gender goes to the right
      // of the nickname.
      Drawable genderIcon = this.resources.getDrawable(BaoHelper.getIconRes(singer.gender));
      this.holder.nicknameView.setCompoundDrawablesWithIntrinsicBounds((Drawable)null, (Drawable)null, genderIcon, (Drawable)null);
      // Level 5 with title "Star" reads "Lv.5 Star"; a null title is concatenated as "null".
      this.holder.levelView.setText("Lv." + singer.level + " " + singer.title);
      return itemView;
   }
}
