/*
 * Binds a list of UserIdItem rows into a layout with two text fields, reusing recycled row views
 * through an IdViewHolder kept in the view tag.
 */
package voice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import voice.entity.UserIdItem;
import voice.util.BaoHelper;

/**
 * Lists UserIdItem rows (users found to send a prop to), showing "ID" plus the user's id and nickname.
 */
public final class IdAdapter extends BaseAdapter {
   private Context context;
   private ArrayList<UserIdItem> items = new ArrayList<>();


   /**
    * The caller's list is kept by reference, replacing the field initializer's empty list, so
    * later changes to it show after notifyDataSetChanged.
    */
   public IdAdapter(Context context, ArrayList<UserIdItem> items) {
      this.context = context;
      this.items = items;
   }

   public final UserIdItem getRecord(int position) {
      return this.items.get(position);
   }

   @Override
   public final int getCount() {
      return this.items.size();
   }

   @Override
   public final Object getItem(int position) {
      return this.getRecord(position);
   }

   @Override
   public final long getItemId(int position) {
      return (long)position;
   }

   @Override
   public final View getView(int position, View view, ViewGroup parent) {
      IdViewHolder viewHolder;
      // A new row is inflated and its two text views are cached in a holder once; recycled rows
      // get the holder back from the tag.
      if(view == null) {
         view = LayoutInflater.from(this.context).inflate(2130903299, (ViewGroup)null);
         viewHolder = new IdViewHolder(this);
         viewHolder.idView = (TextView)view.findViewById(2131363145);
         // Despite its name, timeView is filled with the nickname, not a time.
         viewHolder.timeView = (TextView)view.findViewById(2131363144);
         view.setTag(viewHolder);
      } else {
         viewHolder = (IdViewHolder)view.getTag();
      }

      UserIdItem entry = this.items.get(position);
      if(entry != null) {
         TextView idView = viewHolder.idView;
         StringBuilder idBuilder = new StringBuilder("ID");
         // For example, userIdx 1024 is shown as "ID1024".
         idView.setText(idBuilder.append(entry.userIdx).toString());
         TextView timeView = viewHolder.timeView;
         String timeString = entry.nickName;
         // The nickname goes through emoji parsing, the same path used for names elsewhere.
         CharSequence parsedTime = BaoHelper.parseEmoji(timeString, this.context);
         timeView.setText(parsedTime);
      }

      return view;
   }
}
