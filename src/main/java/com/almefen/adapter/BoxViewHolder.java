/*
 * Holds one box row's child views, looked up once when the holder is built, and fills the
 * background and the corner lock with default images through the adapter's image loader. The
 * constructor reads adapter.imageLoader, so BoxAdapter must have its loader set before it creates
 * any holder.
 */
package com.almefen.adapter;

import com.mobile.ktv.chang.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the row's child views so BoxAdapter can rebind a recycled row without calling
 * findViewById again.
 */
final class BoxViewHolder {
	public BoxViewHolder(BoxAdapter adapter, View view) {
		this.adapter = adapter;
		this.avatar = ((ImageView) view.findViewById(R.id.player_name_Photo));
		this.nameView = ((TextView) view.findViewById(R.id.player_name));
		this.idView = ((TextView) view.findViewById(R.id.user_id));
		this.starIcon = ((ImageView) view.findViewById(R.id.player_status));
		this.levelIcon = ((ImageView) view.findViewById(R.id.player_level));
		this.levelView = ((TextView) view.findViewById(R.id.user_level));
		this.countView = ((TextView) view.findViewById(R.id.living_num));
		this.statusView = ((TextView) view.findViewById(R.id.fans_count));
		this.timeView = ((TextView) view.findViewById(R.id.record_time));
		this.bgIcon = ((ImageView) view.findViewById(R.id.background)); //背景图
		this.cornerIcon = ((ImageView) view.findViewById(R.id.hot_corner));//锁
		// These two images are set once per inflated row, not on each rebind, so every recycled
		// row keeps the same background and lock icon.
		this.adapter.imageLoader.setImageResOrDefault(this.bgIcon, R.drawable.icon_box_bg_default);
		this.adapter.imageLoader.setImageResOrDefault(this.cornerIcon, R.drawable.lock_icon);
	}
	final BoxAdapter adapter;
	ImageView avatar;
	TextView nameView;
	TextView idView;
	ImageView starIcon;
	ImageView levelIcon;
	TextView levelView;
	TextView countView;
	TextView statusView;
	TextView timeView;
	ImageView bgIcon;
	ImageView cornerIcon;
}
