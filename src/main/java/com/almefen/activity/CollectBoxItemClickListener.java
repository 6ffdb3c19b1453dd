/*
 * Item tap handler for the collected-box list whose action depends on the activity's editMode. In
 * mode 0 it enters the tapped box's room; in mode 1 it records the position and opens the
 * cancel-collection dialog, whose confirm button is a CollectBoxDeleteConfirmListener for that
 * position.
 */
package com.almefen.activity;

import android.view.View;
import android.widget.AdapterView;

import com.almefen.model.BoxInfo;
import room.show.ListenRoom;
import voice.util.DialogFactory;

final class CollectBoxItemClickListener implements AdapterView.OnItemClickListener {
    final CollectBoxActivity activity;

    CollectBoxItemClickListener(CollectBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.editMode == 0) {
            // 正常非编辑模式 - 进入圈子
            BoxInfo boxInfo = activity.boxList.get(position);
            if (boxInfo != null) {
                ListenRoom.enterRoom(activity, boxInfo);
            }
        } else if (activity.editMode == 1) {
            // 编辑删除模式
            activity.selectedPosition = position;
            DialogFactory.showCancelCollectDialog(activity,
                    new CollectBoxDeleteConfirmListener(this, position));
        }
    }
}
