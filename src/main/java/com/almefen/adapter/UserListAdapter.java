/*
 * Lists gift records as rows: a title, the gift quantity, name and unit, the record user's avatar
 * and coloured nickname, and the date shortened to month, day and time. Type 1 records put the
 * work's song name in 《》 brackets as the title and use one icon; other types use the room name and
 * a different icon. Rows are reused through a UserViewHolder kept in the tag, and a field holds
 * the current holder during getView. addItems appends and redraws, and setHideAvatar switches
 * avatars to the placeholder from the next bind on.
 */
package com.almefen.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.image.EmojiParser;
import app.image.ImageManager;
import com.almefen.model.GiftRecord;
import voice.global.LogUtils;
import voice.util.BaoHelper;
import voice.util.ToolUtil;
import voice.view.RoundCornerImageView;

public final class UserListAdapter extends BaseAdapter
{
  private Context context;
  /**
   * Read in getView; a change shows only on rows bound afterwards, since setHideAvatar does not
   * redraw.
   */
  private boolean hideAvatar = false;
  private ImageManager imageLoader;
  private List<GiftRecord> items;
  /**
   * Shared across calls: getView points it at the holder of the row being bound, so it only means
   * something during that call.
   */
  private UserViewHolder holder = null;


  public UserListAdapter(Context paramContext, List<GiftRecord> paramList)
  {
    this.context = paramContext;
    this.items = paramList;
    this.imageLoader = ImageManager.getInstance(this.context);
  }

  /**
   * A null backing list makes this do nothing; new records go to the end of the list held by
   * reference.
   */
  public final void addItems(ArrayList<GiftRecord> paramArrayList)
  {
    if (this.items != null)
    {
      this.items.addAll(paramArrayList);
      notifyDataSetChanged();
    }
  }

  public final void setHideAvatar(boolean paramBoolean)
  {
    this.hideAvatar = paramBoolean;
  }

  public final int getCount()
  {
    return this.items.size();
  }

  public final Object getItem(int paramInt)
  {
    return null;
  }

  public final long getItemId(int paramInt)
  {
    return 0L;
  }

  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    if (paramView == null)
    {
        // A new row is inflated and all ten child views are looked up once, then the holder is
        // stored as the row's tag.
        holder = new UserViewHolder(this, (byte)0);
        paramView = LayoutInflater.from(this.context).inflate(2130903305, null);
        holder.avatarView = ((RoundCornerImageView)paramView.findViewById(2131362774));
        holder.typeIcon = ((ImageView)paramView.findViewById(2131363157));
        holder.titleView = ((TextView)paramView.findViewById(2131363009));
        holder.dateView = ((TextView)paramView.findViewById(2131363158));
        holder.nicknameView = ((TextView)paramView.findViewById(2131363159));
        holder.hiddenView1 = ((TextView)paramView.findViewById(2131363160));
        holder.hiddenView2 = ((TextView)paramView.findViewById(2131363161));
        holder.quantityView = ((TextView)paramView.findViewById(2131363163));
        holder.giftNameView = ((TextView)paramView.findViewById(2131363164));
        holder.giftDetailView = ((TextView)paramView.findViewById(2131363165));
      paramView.setTag(this.holder);
    }
    else
    {
      this.holder = ((UserViewHolder)paramView.getTag());
    }
    GiftRecord localGiftRecord = (GiftRecord)this.items.get(paramInt);
    // Stays empty when the work or its song is missing, giving a title of two empty brackets.
    Object localObject = "";
    if (localGiftRecord.type == 1)
    {
      if ((localGiftRecord.work != null) && (localGiftRecord.work.song != null))
        localObject = localGiftRecord.work.song.name;
      this.holder.typeIcon.setImageResource(2130838733);
      this.holder.titleView.setText("《" + (String)localObject + "》");
    }
    else
    {
      // Room names that are null or empty clear the recycled title.
      if ((localGiftRecord.room != null) && (localGiftRecord.room.roomName != null) && (!TextUtils.isEmpty(localGiftRecord.room.roomName)))
      {
      	 this.holder.titleView.setText(EmojiParser.parse(context, localGiftRecord.room.roomName, 0));
      }
      else
        this.holder.titleView.setText("");
      this.holder.typeIcon.setImageResource(2130838046);
    }
    // Both extra views are hidden on every bind, so they never show in this list.
    this.holder.hiddenView2.setVisibility(View.GONE);
    this.holder.hiddenView1.setVisibility(View.GONE);
    // showImage is used only when avatars are not hidden and a head-photo path exists; otherwise
    // the placeholder replaces any image left on a reused row. The record's user must be non-null
    // here.
    if (!this.hideAvatar && !TextUtils.isEmpty(localGiftRecord.user.headphoto))
          this.imageLoader.showImage(this.holder.avatarView, localGiftRecord.user.headphoto);
    else
        this.imageLoader.setPlaceholder(this.holder.avatarView);
    // The date is parsed with the yyyy-MM-dd HH:mm:ss pattern into milliseconds and reformatted as
    // MM-dd HH:mm, dropping the year and the seconds.
    this.holder.dateView.setText(LogUtils.formatDate(ToolUtil.parseTimeMillis(localGiftRecord.date, "yyyy-MM-dd HH:mm:ss"), "MM-dd HH:mm"));
    // An empty nickname clears the recycled name.
    if (!TextUtils.isEmpty(localGiftRecord.user.nickname))
    {
    	 this.holder.nicknameView.setText(EmojiParser.parse(context, localGiftRecord.user.nickname, 0));
         // The nickname colour comes from the user's gender through BaoHelper.
         this.holder.nicknameView.setTextColor(BaoHelper.getGenderColor(localGiftRecord.user.gender));
    }
    else
      this.holder.nicknameView.setText("");
    // String.valueOf stops setText from reading the quantity as a resource id.
    this.holder.quantityView.setText(String.valueOf(localGiftRecord.quantity));
    // The record's gift must be non-null; its name and unit are shown as given.
    this.holder.giftNameView.setText(localGiftRecord.gift.name);
    this.holder.giftDetailView.setText(localGiftRecord.gift.unit);
    return paramView;
  }


}
