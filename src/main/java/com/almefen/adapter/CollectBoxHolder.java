/*
 * Caches the box_item row's views for CollectBoxAdapter and sets the default background once per
 * inflated row. The field names don't follow the layout ids they hold, so check the id before
 * reusing a field elsewhere.
 */
package com.almefen.adapter;

import com.mobile.ktv.chang.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class CollectBoxHolder {
	public CollectBoxHolder(CollectBoxAdapter collectBoxAdapter, View view) {
		this.adapter = collectBoxAdapter;
		this.avatar = ((ImageView) view.findViewById(R.id.player_name_Photo));
		this.lockIcon = ((ImageView) view.findViewById(R.id.hot_corner));//锁
		// nameView holds R.id.user_id and idView holds R.id.player_name, so the room name is
		// written into the user_id view.
		this.nameView = ((TextView) view.findViewById(R.id.user_id));
		this.idView = ((TextView) view.findViewById(R.id.player_name));
		this.countView = ((TextView) view.findViewById(R.id.record_time));//类型
		this.levelView = ((TextView) view.findViewById(R.id.fans_count));//等级
		this.bgIcon = ((ImageView) view.findViewById(R.id.background));
		this.timeView = ((TextView) view.findViewById(R.id.user_level));//人数
		this.statusView = ((TextView) view.findViewById(R.id.living_num));
		// The adapter's imageLoader must already be set here, and the background is not touched
		// again on rebind.
		this.adapter.imageLoader.setImageResOrDefault(this.bgIcon, R.drawable.icon_box_bg_default);
	}
	final CollectBoxAdapter adapter;
	ImageView avatar;
	ImageView lockIcon;
	TextView idView;
	TextView nameView;
	TextView timeView;
	TextView statusView;
	TextView levelView;
	TextView countView;
	ImageView bgIcon;
}
