/*
 * Holds a coupon row's container, coin-count title and price views, so CouponAdapter reuses them
 * across binds.
 */
package com.almefen.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

final class CouponViewHolder {
	RelativeLayout container;
    TextView titleView;
    TextView priceView;
    final CouponAdapter adapter;

    CouponViewHolder(CouponAdapter adapter) {
        this.adapter = adapter;
    }
}
