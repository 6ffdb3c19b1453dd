/*
 * Shows recharge coin options as rows, with the coin count as the title and the price in yuan.
 * getView inflates a row or reuses one through a CouponViewHolder kept in its tag, then styles it
 * by the item's initialized flag. Flagged items get a leading drawable on the price and one
 * background; the others get no drawable and a different background.
 */
package com.almefen.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.almefen.model.RechargeCoinType;

public final class CouponAdapter extends BaseAdapter
{
  private Context context;
  /**
   * The empty list is replaced by the constructor argument, so a null argument makes getCount
   * throw.
   */
  private List<RechargeCoinType> items = new ArrayList();

  public CouponAdapter(Context paramContext, List<RechargeCoinType> paramList)
  {
    this.context = paramContext;
    this.items = paramList;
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
    // Every row reports id 0, so ids cannot tell items apart.
    return 0L;
  }

  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
	  CouponViewHolder holder;
    if (paramView == null)
    {
      paramView = LayoutInflater.from(this.context).inflate(2130903310, null);
      holder = new CouponViewHolder(this);
      holder.titleView = (TextView)paramView.findViewById(2131363175);
      holder.priceView = (TextView)paramView.findViewById(2131363176);
      holder.container = (RelativeLayout)paramView.findViewById(2131363174);
      paramView.setTag(holder);
    }
    else
    {
      holder = (CouponViewHolder)paramView.getTag();
    }
    RechargeCoinType coinType = (RechargeCoinType)this.items.get(paramInt);
    // The coin count is turned into text first; a count of 100 shows as "100".
    holder.titleView.setText(new StringBuilder(String.valueOf(coinType.coinNum)).toString());
    // For a moneyInt of 6 the price reads ¥6元.
    holder.priceView.setText("¥" + coinType.moneyInt + "元");
    // The drawable is loaded on every bind and given its minimum size as bounds, because
    // setCompoundDrawables draws with the bounds it is handed and does not size the drawable
    // itself.
    Drawable localDrawable = context.getResources().getDrawable(2130838551);
    localDrawable.setBounds(0, 0, localDrawable.getMinimumWidth(), localDrawable.getMinimumHeight());
    if (coinType.initialized)
    {
  	  holder.priceView.setCompoundDrawables(localDrawable, null, null, null);
  	  holder.container.setBackgroundResource(2130838552);
    }
    else
    {
      holder.priceView.setCompoundDrawables(null, null, null, null);
      holder.container.setBackgroundResource(2130837657);
    }
    // Padding is set after the background because setBackgroundResource can replace the view's
    // padding with the new drawable's own.
    holder.container.setPadding(10, 20, 10, 10);
    return paramView;
  }
}
