/*
 * Shows box-creation conditions, one BoxInfo per box_item_condition row. Each row has a type icon
 * chosen by id, the coin cost, the level, the starting count, the people limit and the highest
 * reachable level. Rows are recycled through a ConditionHolder tag that getView fills field by
 * field on inflation. Binding runs inside try/catch, so a failing item is logged and its row is
 * returned as far as it got.
 */
package com.almefen.adapter;

import com.mobile.ktv.chang.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import com.almefen.model.BoxInfo;
import voice.global.LogUtils;

public final class CreateBoxConditionAdapter extends BaseAdapter {

	private Context context;
	public static boolean selectionEnabled = false;
	private List<BoxInfo> conditions;
	public CreateBoxConditionAdapter(Context ctx, List<BoxInfo> list) {
		this.context = ctx;
		this.conditions = list;
	}
	@Override
	public final int getCount() {
		return this.conditions.size();
	}
	@Override
	public final Object getItem(int position) {
		return this.conditions.get(position);
	}
	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View v,
			ViewGroup parent) {
	    View v1 = v;
	    ConditionHolder holder = null;
	    // The holder's views are looked up only here, on inflation; a recycled row reuses them
	    // from its tag.
	    if (v1 == null) {
	        v1 = LayoutInflater.from(this.context).inflate(R.layout.box_item_condition, null);
	        holder = new ConditionHolder(this);
	        holder.iconView = ((ImageView) v1.findViewById(R.id.player_name_Photo));
	        holder.maxLevelView = ((TextView) v1.findViewById(R.id.coin_value));
	        holder.levelView = ((TextView) v1.findViewById(R.id.level_value));
	        holder.initCountView = ((TextView) v1.findViewById(R.id.init_count));
	        holder.countView = ((TextView) v1.findViewById(R.id.user_id));
	        holder.upgradeView = ((TextView) v1.findViewById(R.id.max_level));
	        v1.setTag(holder);
	    } else {
	        holder = (ConditionHolder) v1.getTag();
	    }
	    try {
	        BoxInfo boxInfo = this.conditions.get(position);
	        if(boxInfo != null){
	        	LogUtils.logInfo("CreateBoxConditionAdapter-->",boxInfo.toString());
	        	// Only ids 1 to 4 set an icon; any other id leaves the icon the recycled row
	        	// already had.
	        	if (boxInfo.id == 1) {
	        		holder.iconView.setBackgroundResource(R.drawable.icon_free_box);
				}else if (boxInfo.id == 2) {
					holder.iconView.setBackgroundResource(R.drawable.icon_nomal_box);
				}else if (boxInfo.id == 3) {
					holder.iconView.setBackgroundResource(R.drawable.icon_bronze_box);
				}else if (boxInfo.id == 4) {
					holder.iconView.setBackgroundResource(R.drawable.icon_gold_box);
				}
	        	holder.maxLevelView.setText(boxInfo.coin +"");
	        	holder.levelView.setText("LV"+boxInfo.roomLevel);
	        	// Builds the text "初始为N人，" from number; the people limit goes into countView
	        	// separately.
	        	holder.initCountView.setText("初始为"+boxInfo.number+"人，");
	        	// The room's people limit follows the starting count.
	        	holder.countView.setText(boxInfo.maxNumber + "");
	        	// maxLevel is the highest level the box can be upgraded to, while levelView shows
	        	// the current roomLevel.
	        	holder.upgradeView.setText("最高可升级至LV"+boxInfo.maxLevel);
				}
	        
	    } catch (Exception e) {
	        // The message names the case that failed: a null list, a null item, or the item's own
	        // toString.
	        LogUtils.logError("CreateBoxConditionAdapter",
	                "getView error--" + position
	                        + (this.conditions == null ? "list == null" : this.conditions.get(position) == null ? "list.get(position) == null" : this.conditions.get(
	                                position).toString()));
	    }
	    
	    // The row is returned even after an exception, so it may show partly bound or stale data.
	    return v1;
	}
	@Override
	public final void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

}
