/*
 * Toggles edit mode on the more-messages screen, using activity.editState as a switch: 0 is
 * browsing and 1 is editing. Entering edit mode shows the select bar and wires the select-all and
 * clear buttons. Leaving it either asks to delete the selected messages or prompts the user to
 * select some.
 */
package com.almefen.activity;

import android.view.View;

import voice.util.DialogFactory;
import voice.util.ToastUtil;

final class MessageMoreEditClickListener implements View.OnClickListener {
    final MessageMoreActivity activity;

    MessageMoreEditClickListener(MessageMoreActivity paramMessageMoreActivity)
    {
      this.activity = paramMessageMoreActivity;
    }

    @Override
    public final void onClick(View paramView) {
        // With no messages, the click only hides emptyView. Messages of type 3 and 10 cannot be
        // deleted, so edit mode is refused for them with a toast.
        if ((activity.messages == null) || (activity.messages.isEmpty()))
            activity.emptyView.setVisibility(View.GONE);
        else if ((activity.msgType == 3) || (activity.msgType == 10))
            ToastUtil.showToastText(activity, "消息不能删除！");
        else if (activity.editState == 0) {
            activity.titleView.setText(activity.getString(2131165749));
            activity.selectBar.setVisibility(View.VISIBLE);
            // Bottom padding of 69 pixels is added while the select bar shows; the delete handler
            // resets it to 0.
            activity.listContainer.setPadding(0, 0, 0, 69);
            activity.editState = 1;
            if (activity.adapter != null)
                activity.adapter.setEditMode(true);
            // New listeners are attached each time edit mode is entered. They hold this object so
            // they can reach the activity.
            activity.selectAllButton.setOnClickListener(new MessageMoreSelectAllClickListener(this));
            activity.clearButton.setOnClickListener(new MessageMoreClearClickListener(this));
        } else if (activity.editState == 1) {
            activity.titleView.setText(activity.getString(2131165747));
            activity.selectBar.setVisibility(View.GONE);
            activity.editState = 0;
            if (activity.adapter != null)
                activity.adapter.setEditMode(false);
            // selectedIds is checked after setEditMode(false). The dialog's confirm listener then
            // deletes that selection, and its cancel listener clears it.
            if ((activity.adapter != null) && (!activity.adapter.selectedIds.isEmpty()))
                activity.dialog = DialogFactory.showMessageWithActions(activity, "您确定删除所选消息吗？", new MessageMoreDeleteConfirmClickListener(this), new MessageMoreDeleteCancelClickListener(this));
            else
                ToastUtil.showToastText(activity, "请选择需要删除的消息！");
        }
    }
}
