/*
 * Renders purchase options from a list of PurchaseDiscount. getView inflates or recycles a
 * purchase_item row and caches its views in an ItemViewHolder stored as the view's tag. It then
 * fills in the title, subtitle, price, an optional discounted coin amount and a payment icon
 * chosen by id. The list is read live on each call, so callers edit it and then call
 * notifyDataSetChanged.
 */
package com.almefen.adapter;

import com.mobile.ktv.chang.R;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.almefen.model.PurchaseDiscount;

import java.util.List;

public final class ItemListAdapter extends BaseAdapter {
    private Context context;
    private List<PurchaseDiscount> items;
    /**
     * Holds the holder of whichever row getView bound last; it is reassigned on every call.
     */
    private ItemViewHolder viewHolder = null;

    public ItemListAdapter(Context context, List<PurchaseDiscount> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            this.viewHolder = new ItemViewHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.purchase_item,
                    null);
            this.viewHolder.icon = (ImageView) convertView.findViewById(R.id.payIconImageView);
            this.viewHolder.titleText = (TextView) convertView.findViewById(R.id.itemTitle);
            this.viewHolder.priceText = (TextView) convertView.findViewById(R.id.priceTextView);
            this.viewHolder.subtitleText = (TextView) convertView.findViewById(R.id.subtitle);
            this.viewHolder.coinText = (TextView) convertView.findViewById(R.id.coinText);
            this.viewHolder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(this.viewHolder);
        } else {
            this.viewHolder = (ItemViewHolder) convertView.getTag();
        }

        PurchaseDiscount item = this.items.get(position);
        // A null entry leaves the row as inflated or as it was last bound.
        if (item != null) {
            // Each branch sets visibility and price colour both ways, so a recycled row never
            // keeps the previous row's discount state.
            if (item.discount > 0d) {
                this.viewHolder.coinText.setVisibility(View.VISIBLE);
                this.viewHolder.divider.setVisibility(View.VISIBLE);
                this.viewHolder.priceText.setTextColor(Color.rgb(144, 144, 144));
                this.viewHolder.coinText.setText(new StringBuilder(String.valueOf(item.coin))
                        .append("币").toString());
            } else {
                this.viewHolder.coinText.setVisibility(View.GONE);
                this.viewHolder.divider.setVisibility(View.GONE);
                this.viewHolder.priceText.setTextColor(Color.rgb(48, 48, 48));
            }

            this.viewHolder.titleText.setText(item.note);
            this.viewHolder.subtitleText.setText(item.content);
            // The price shows oldCoin when positive, else coin; e.g. coin 80, oldCoin 100 and a
            // positive discount give a grey 100币 beside 80币.
            if (item.oldCoin <=0) {
                this.viewHolder.priceText.setText(new StringBuilder(String.valueOf(String.valueOf(item.coin)))
                        .append("币").toString());
            }else {
                this.viewHolder.priceText.setText(new StringBuilder(String.valueOf(String.valueOf(item.oldCoin)))
                        .append("币").toString());
            }
            // id 1 and any unlisted id use pay_alipay, 2 uses pay_wxpay and 3 uses
            // notify_broadcast.
            if (item.id == 1) {
                this.viewHolder.icon.setImageResource(R.drawable.pay_alipay);
            } else if (item.id == 2) {
                this.viewHolder.icon.setImageResource(R.drawable.pay_wxpay);
            } else if (item.id == 3) {
                this.viewHolder.icon.setImageResource(R.drawable.notify_broadcast);
            } else {
                this.viewHolder.icon.setImageResource(R.drawable.pay_alipay);
            }
        }
        return convertView;
    }
}
