/*
 * Adapts a list of UserInfo into rows showing an avatar, a nickname and a check mark, for a
 * RecommendAttentionActivity screen. getView inflates a row or reuses one, keeps its child views
 * in an AttentionViewHolder stored as the row's tag, and fills them from the user at that
 * position. Each row's container carries its user as a tag and shares one AttentionClickListener.
 * That listener flips the user's isCancelAttention flag, updates the activity's cancelAttentionIds
 * to match, and asks this adapter to redraw so the check marks follow the flag.
 */
package com.almefen.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.image.ImageManager;
import com.almefen.activity.RecommendAttentionActivity;
import voice.entity.UserInfo;
import voice.view.RoundedImageView;

import java.util.List;

public final class AttentionAdapter extends BaseAdapter
{
  /**
   * Package-visible so AttentionClickListener can reach the activity's cancelAttentionIds
   * collection.
   */
  RecommendAttentionActivity activity;
  private Context context;
  private int mode;
  /**
   * One listener instance serves every row; it finds the clicked user through the container tag
   * set in getView.
   */
  private View.OnClickListener clickListener = new AttentionClickListener(this);
  /**
   * Held by reference, so changes the caller makes to this list show up after the next
   * notifyDataSetChanged.
   */
  private List<UserInfo> users;
  private ImageManager imageLoader;

  public AttentionAdapter(RecommendAttentionActivity paramRecommendAttentionActivity, Context paramContext, List<UserInfo> paramList, int paramInt)
  {
    this.activity = paramRecommendAttentionActivity;
    this.context = paramContext;
    this.users = paramList;
    this.mode = paramInt;
    this.imageLoader = ImageManager.getInstance(this.context);
  }

  public final int getCount()
  {
    return this.users.size();
  }

  public final Object getItem(int paramInt)
  {
    return this.users.get(paramInt);
  }

  public final long getItemId(int paramInt)
  {
    // The position doubles as the item id, so an id follows the slot, not the user.
    return paramInt;
  }

  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    AttentionViewHolder  holder1;
    if (paramView == null) {
      // A new row is inflated and its views are looked up once; a recycled row reuses the holder
      // stored in its tag.
      paramView = LayoutInflater.from(this.context).inflate(2130903411, null);
      holder1 = new AttentionViewHolder(this);
      holder1.avatarView = ((RoundedImageView)paramView.findViewById(2131362203));
      holder1.nameView = ((TextView)paramView.findViewById(2131362787));
      holder1.checkView = ((ImageView)paramView.findViewById(2131363632));
      holder1.container = ((RelativeLayout)paramView.findViewById(2131363631));
      paramView.setTag(holder1);
    }
    else {
      holder1 = (AttentionViewHolder)paramView.getTag();
    }
    UserInfo localUserInfo = (UserInfo)this.users.get(paramInt);
    // A null user skips name and avatar, and the next step shows it without a check mark.
    if (localUserInfo != null)
    {
      if (!TextUtils.isEmpty(localUserInfo.nickname))
        holder1.nameView.setText(localUserInfo.nickname);
      if (localUserInfo.imageDownInfo != null)
        this.imageLoader.displayRequest(holder1.avatarView, localUserInfo.imageDownInfo, 2130838489, true);
      else
        this.imageLoader.setImageResOrDefault(holder1.avatarView, 2130838489);
    }
    // Check mark is visible only for users marked for cancelling.
    if (localUserInfo == null || !localUserInfo.isCancelAttention)
      holder1.checkView.setVisibility(View.GONE);
    else
      holder1.checkView.setVisibility(View.VISIBLE);
    // This tag tells the shared click listener which user the row belongs to, and it is null when
    // the list holds a null entry.
    holder1.container.setTag(localUserInfo);
    holder1.container.setOnClickListener(this.clickListener);
    return paramView;
  }
}
