/*
 * Clear button of the delete-tag dialog for the third tag slot. It moves the fourth tag into the
 * third slot. If no fourth tag exists, it empties the third slot, restyles it and hides the
 * fourth. If the third slot is already empty, it shows a toast instead. tagDialog is dismissed in
 * every case.
 */
package com.almefen.activity;

import com.mobile.ktv.chang.R;

import android.view.View;

import voice.util.ToastUtil;

final class CreateBoxTagThirdClearListener implements View.OnClickListener {
    final CreateBoxTagThirdLongClickListener outer;

    CreateBoxTagThirdClearListener(CreateBoxTagThirdLongClickListener outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View view) {
        if (outer.activity.thirdTag.getText().toString().length() <= 0) {
            ToastUtil.showToastText(outer.activity, "当前所选标签为空，请添加！");
        } else {
            outer.activity.thirdTag.setText(outer.activity.fourthTag.getText().toString());
            if (outer.activity.fourthTag.getText().toString().length() <= 0) {
                outer.activity.thirdTag.setText(null);
                outer.activity.thirdTag
                        .setBackgroundResource(R.drawable.common_btn_blue_circle);
                outer.activity.fourthTag.setVisibility(View.GONE);
            } else if (outer.activity.fourthTag.getText().toString().length() > 0) {
                outer.activity.thirdTag.setText(null);
                outer.activity.thirdTag.setText(outer.activity.fourthTag.getText().toString());
                outer.activity.fourthTag.setText(null);
                outer.activity.fourthTag
                        .setBackgroundResource(R.drawable.common_btn_blue_circle);
                outer.activity.fourthTag.setVisibility(View.VISIBLE);
            }
        }
        if (outer.activity.tagDialog != null) {
            outer.activity.tagDialog.dismiss();
        }
    }
}
