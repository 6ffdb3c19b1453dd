/*
 * Clear button of the delete-tag dialog for the fourth tag slot. If the slot is filled, it empties
 * it, gives it the blue-circle background and keeps it visible; if it is already empty, it shows a
 * toast. The dialog is dismissed either way.
 */
package com.almefen.activity;

import com.mobile.ktv.chang.R;

import android.view.View;

import voice.util.ToastUtil;

final class CreateBoxTagFourthClearListener implements View.OnClickListener {
    final CreateBoxTagFourthLongClickListener outer;

    CreateBoxTagFourthClearListener(CreateBoxTagFourthLongClickListener outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View v) {
        if (outer.activity.fourthTag.getText().toString().length() <= 0) {
            ToastUtil.showToastText(outer.activity, "当前所选标签为空，请添加！");
        } else {
            outer.activity.fourthTag.setText(null);
            outer.activity.fourthTag.setBackgroundResource(R.drawable.common_btn_blue_circle);
            outer.activity.fourthTag.setVisibility(View.VISIBLE);
        }
        if (outer.activity.tagDialog != null) {
            outer.activity.tagDialog.dismiss();
        }
    }
}
