/*
 * Looks up a history_item row's views once and sets fixed content: the empty-state icon and
 * notice, the background, and the arrow image. It uses the adapter's image loader, which must
 * already exist.
 */
package com.almefen.adapter;

import com.mobile.ktv.chang.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class HistoryHolder {
	public HistoryHolder(HistoryAdapter historyAdapter,View view) {
		this.adapter = historyAdapter;
		this.avatar = ((ImageView) view.findViewById(R.id.user_avatar));
		this.emptyIcon = ((ImageView) view.findViewById(R.id.icon_empty));
		this.titleView = ((TextView) view.findViewById(R.id.tv_title));
		this.nameView = ((TextView) view.findViewById(R.id.tv_box_name));
		this.timeView = ((TextView) view.findViewById(R.id.tv_time));
		this.countView = ((TextView) view.findViewById(R.id.tv_content));
		// HistoryAdapter.getView doesn't change these, so every inflated row keeps the icon
		// visible and the notice text.
		this.emptyIcon.setVisibility(View.VISIBLE);
		this.titleView.setText(R.string.empty_history_notice);
		this.adapter.imageLoader.setBackgroundResOrDefault(view.findViewById(R.id.bg), R.drawable.rec_bg);
		this.adapter.imageLoader.setImageResOrDefault(emptyIcon, R.drawable.history_arrow);
	}
	
	final HistoryAdapter adapter;
	ImageView avatar;
	ImageView emptyIcon;
	TextView titleView;
	TextView nameView;
	TextView timeView;
	TextView countView;
}
