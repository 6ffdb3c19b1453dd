/*
 * Plain holder for CreateBoxConditionAdapter rows; the adapter looks up and assigns every view
 * right after construction.
 */
package com.almefen.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ConditionHolder {
	ConditionHolder(CreateBoxConditionAdapter createBoxConditionAdapter) {
		this.adapter = createBoxConditionAdapter;
	}
	final CreateBoxConditionAdapter adapter;
	ImageView iconView; //包厢类型图标
	TextView maxLevelView;
	TextView levelView; //包厢等级
	TextView initCountView; //包厢初始人数
	TextView countView;
	TextView upgradeView;
	
}
