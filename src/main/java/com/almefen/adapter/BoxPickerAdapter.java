package com.almefen.adapter;

import com.mobile.ktv.chang.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import com.almefen.model.BoxInfo;

import voice.activity.Home;
import voice.util.BaoHelper;

/**
 * The task centre's box picker: one row per box the user hosts, its name with its id. The list is
 * the caller's, so notifyDataSetChanged shows its changes.
 */
public final class BoxPickerAdapter extends BaseAdapter {
	private Home activity;
	private List<BoxInfo> boxes;

	public BoxPickerAdapter(Home activity, List<BoxInfo> boxes) {
		this.activity = activity;
		this.boxes = boxes;
	}

	@Override
	public final int getCount() {
		return this.boxes.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.boxes.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(this.activity).inflate(R.layout.ac_box_item, null);
		}
		// Views are looked up on every bind; there is no holder.
		BoxInfo box = this.boxes.get(position);
		((TextView) view.findViewById(R.id.box_name)).setText(BaoHelper.parseEmoji(
				BaoHelper.appendId(box.roomName, Integer.valueOf(box.roomId)), this.activity));
		return view;
	}
}
