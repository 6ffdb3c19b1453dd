/*
 * Makes the level list act as a single choice that can also be cleared. A tap unchecks every other
 * entry in the activity's shared dataList, toggles the tapped entry, then asks the adapter to
 * redraw.
 */
package com.almefen.activity;

import android.view.View;
import android.widget.AdapterView;

import com.almefen.model.UserLevelInfo;

/**
 * @ClassName: AchievementItemClickListener
 * @Description: 选择设置等级
 * 
 */
final class AchievementItemClickListener implements AdapterView.OnItemClickListener {

    final AchievementActivity activity;

    AchievementItemClickListener(AchievementActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UserLevelInfo userLevelInfo = activity.dataList.get(position);
        // Clearing the others first keeps at most one entry checked. For example, with entry 1
        // checked, tapping 3 leaves only 3 checked, and tapping 3 again leaves none.
        for (int i = 0; i < activity.dataList.size(); i++) {
            if (activity.dataList.get(i).levelChecked && i != position) {
                activity.dataList.get(i).levelChecked = false;
            }
        }
        if (userLevelInfo.levelChecked) {
            userLevelInfo.levelChecked = false;
        } else {
            userLevelInfo.levelChecked = true;
        }
        activity.adapter.notifyDataSetChanged();
    }
}
