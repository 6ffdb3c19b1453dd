/*
 * Confirm button of the cancel-collection dialog: it looks up the box at the captured position in
 * the activity's boxList and starts a BoxEnterTask with the current user id and that box's room
 * id, reporting to the activity's deleteHandler. The list is not changed here.
 */
package com.almefen.activity;

import android.view.View;

import com.almefen.model.BoxInfo;
import com.almefen.network.task.BoxEnterTask;
import voice.global.LogUtils;

final class CollectBoxDeleteConfirmListener implements View.OnClickListener {
    final CollectBoxItemClickListener outer;
    /**
     * Position captured when the dialog was opened; it indexes boxList as it was at that moment.
     */
    private final int position;

    CollectBoxDeleteConfirmListener(CollectBoxItemClickListener outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        BoxInfo boxInfo = outer.activity.boxList.get(position);
        if (boxInfo != null) {
            LogUtils.logVerbose("happychang", "CollectBoxActivity === >" + boxInfo.toString());
            long userId = outer.activity.userAccount.userId;
            int roomId = boxInfo.roomId;
            // Kept in an activity field rather than a local, so the activity holds a reference to
            // the running task.
            outer.activity.boxEnterTask = new BoxEnterTask(outer.activity.deleteHandler, userId, roomId);
            outer.activity.boxEnterTask.execute(new Void[0]);
        }
    }
}
