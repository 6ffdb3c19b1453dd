/*
 * Lists BoxInfo search results as rows showing an avatar, the room name, the ID, its number and
 * maxNumber counts, the level and a type label. getView reuses rows through a SearchViewHolder
 * kept in the tag and fills it from the BoxInfo at that position. The type label's text and colour
 * come from BaoHelper's parallel labels and colors arrays, indexed by roomType. addItems appends
 * to the same list and redraws, so more results extend the list in place.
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
import com.almefen.model.BoxInfo;
import voice.global.LogUtils;
import voice.util.BaoHelper;

public final class SearchAdapter extends BaseAdapter
{
  /**
   * Created once per adapter to supply the labels and colors arrays used for the type tag.
   */
  private BaoHelper baoHelper =new BaoHelper();
  private Context context;
  private List<BoxInfo> items = new ArrayList();
  private ImageManager imageLoader;

  public SearchAdapter(Context paramContext, List<BoxInfo> paramList)
  {
    this.context = paramContext;
    this.items = paramList;
    this.imageLoader = ImageManager.getInstance(context);//初始化
  }

  public final void addItems(List<BoxInfo> paramList)
  {
    // A null backing list makes this do nothing rather than throw; the list passed in must not be
    // null, since addAll would throw on it.
    if (this.items != null)
    {
    	this.items.addAll(paramList);
      notifyDataSetChanged();
    }
  }

  public final int getCount()
  {
    return this.items.size();
  }

  public final Object getItem(int paramInt)
  {
    return this.items.get(paramInt);
  }

  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
	  SearchViewHolder holder;
    if (paramView == null)
    {
      paramView = LayoutInflater.from(this.context).inflate(2130903232, null);
      holder = new SearchViewHolder(this);
      holder.avatarView = ((ImageView)paramView.findViewById(2131362042));
      holder.idView = ((TextView)paramView.findViewById(2131362157));
        holder.subtitleView = ((TextView)paramView.findViewById(2131361968));
        holder.nicknameView = ((TextView)paramView.findViewById(2131362045));
        holder.fansView = ((TextView)paramView.findViewById(2131362861));
        holder.rateView = ((TextView)paramView.findViewById(2131362863));
        holder.levelView = ((TextView)paramView.findViewById(2131361968));
        holder.levelTagView = ((TextView)paramView.findViewById(2131362056));
      paramView.setTag(holder);
    }
    else
    {
      holder = (SearchViewHolder)paramView.getTag();
    }

    // Any exception while binding is caught here, and the row is returned with whatever views were
    // already set.
    try
    {
    		BoxInfo boxInfo = (BoxInfo)this.items.get(paramInt);

        if (boxInfo != null)
        {
        	LogUtils.logInfo("SearchBoxAdapter-->",boxInfo.toString());
          if (!TextUtils.isEmpty(boxInfo.roomName))
          {
            holder.nicknameView.setText(EmojiParser.parse(this.context, boxInfo.roomName, 0));//注：存在包厢名称为空现象
          }
          holder.idView.setText("ID" + boxInfo.roomId);
          // Appending an empty string turns the int into text; an int passed straight to setText
          // would be read as a string resource id.
          holder.fansView.setText(boxInfo.number+"");
          holder.rateView.setText(boxInfo.maxNumber+"");
          holder.levelView.setText("LV"+boxInfo.roomLevel);
          // The bounds check uses colors.length but also indexes labels, so labels must be at
          // least as long as colors; with roomType 2 and three colours, the tag shows labels[2] on
          // colors[2].
          if ((this.baoHelper != null) && (boxInfo.roomType >= 0) && (boxInfo.roomType < this.baoHelper.colors.length))
          {
        	  holder.levelTagView.setText(this.baoHelper.labels[boxInfo.roomType]);
        	  holder.levelTagView.setBackgroundColor(this.baoHelper.colors[boxInfo.roomType]);
          }
          // Without boxBase the default drawable is set directly; with it, the image manager
          // requests the image and is given the same resource as a fallback.
          if (boxInfo.boxBase == null){
        	  imageLoader.setImageResOrDefault(holder.avatarView, 2130837529);
          }else {
        	  imageLoader.displayRequest(holder.avatarView, boxInfo.boxBase, 2130837529, true);//显示图片
      }
        }
    }
    catch (Exception e)
    {
    }
            return paramView;
  }

  public final void notifyDataSetChanged()
  {
    super.notifyDataSetChanged();
  }
}
