/*
 * Lists recommended users under a title row. Position 0 shows the header title in one fixed color,
 * and each later position shows the emoji-parsed nickname of users[position - 1] in another color.
 * A single holder field tracks the row being bound.
 */
package voice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import voice.entity.UserInfo;
import voice.util.BaoHelper;

public final class RecommendUserAdapter extends BaseAdapter {
   private Context context;
   private boolean headerEnabled = false;
   /**
    * The constructor always replaces this with a fixed default title, then with the title argument
    * when that is non-empty.
    */
   private String headerTitle = "";
   /**
    * Shared across calls and reassigned on every getView, so it is only meaningful for the row
    * currently being bound.
    */
   private RecommendViewHolder holder;
   private ArrayList<UserInfo> users;

   public RecommendUserAdapter(Context context, ArrayList<UserInfo> users, String title) {
      this.headerTitle = "\u63a8\u8350\u7528\u6237";
      this.headerEnabled = false;
      this.context = context;
      this.users = users;
      if(!TextUtils.isEmpty(title)) {
         this.headerTitle = title;
      }

   }

   // One extra row for the header at position 0.
   @Override
   public final int getCount() {
      int count = this.users.size() + 1;
      return count;
   }

   @Override
   public final Object getItem(int position) {
      // Indexes users directly with no header offset; getView compensates by passing position - 1.
      Object item = this.users.get(position);
      return item;
   }

   @Override
   public final long getItemId(int position) {
      return (long)position;
   }

   @Override
   public final View getView(int position, View view, ViewGroup parent) {
      View itemView;
      if(view == null) {
         LayoutInflater inflater = LayoutInflater.from(this.context);
         itemView = inflater.inflate(2130903275, (ViewGroup)null);
         RecommendViewHolder newHolder = new RecommendViewHolder(itemView);
         this.holder = newHolder;
         itemView.setTag(this.holder);
      } else {
         itemView = view;
         this.holder = (RecommendViewHolder)view.getTag();
      }

      // Every row shares one layout and one text view, so the header differs from user rows only
      // by its text and color.
      if(position == 0) {
         TextView titleView = this.holder.titleView;
         CharSequence title = this.headerTitle;
         titleView.setText(title);
         this.holder.titleView.setTextColor(-5492480);
      } else {
         // Position 3 maps to users.get(2). An empty nickname skips the update, leaving the
         // recycled row's previous text and color.
         UserInfo user = (UserInfo)this.getItem(position - 1);
         String nickname = user.nickname;
         if(!TextUtils.isEmpty(nickname)) {
            TextView titleView = this.holder.titleView;
            CharSequence parsedName = BaoHelper.parseEmoji(user.nickname, this.context);
            titleView.setText(parsedName);
            this.holder.titleView.setTextColor(-16777216);
         }
      }

      return itemView;
   }
}
