/*
 * Item click handler for the box list on UpdateBoxActivity. It records the chosen BoxInfo, its id
 * and its level in the activity's fields. It then either warns that coins are short, or passes the
 * box, the current room id and the level name to UpdateBoxIntroduceActivity.
 */
package com.almefen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.almefen.model.BoxInfo;
import voice.global.LogUtils;
import voice.util.ToastUtil;

import java.util.List;

final class BoxItemClickListener implements AdapterView.OnItemClickListener {
    final UpdateBoxActivity activity;
    private final List items;

    BoxItemClickListener(UpdateBoxActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		// items must be indexed the same way as the adapter. Each element is cast to BoxInfo, so
		// any other element type throws ClassCastException.
		activity.selectedBox = (BoxInfo) items.get(index);
		LogUtils.logDebug("boxdev", "updateBoxinfo-->" + activity.selectedBox);
		if (activity.selectedBox != null) {

			activity.selectedId = activity.selectedBox.id;
			activity.selectedLevel = activity.selectedBox.roomLevel;

			// The user's coin is compared against selectedBox.coin; an equal amount passes.
			if (activity.userInfo.coin < activity.selectedBox.coin) {
				// 当前金币不够，请充值
				ToastUtil.showToastText(activity, "您当前的金币不够，请充值！");
			} else {

				Bundle bundle = new Bundle();
				bundle.putSerializable("Boxinfo", activity.selectedBox);
				bundle.putInt("roomid", activity.roomId);
				LogUtils.logInfo("boxdev","UpdateBoxActivity boxInfo.roomid-->"+ activity.selectedBox.roomId);
				bundle.putString("roomlevelName", activity.roomLevelName);

				Intent intent = new Intent(activity, UpdateBoxIntroduceActivity.class);
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}

		}
	}
}
