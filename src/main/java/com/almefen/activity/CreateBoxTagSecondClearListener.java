/*
 * Clear button of the delete-tag dialog for the second tag slot. It shifts the third and fourth
 * tags down one slot, empties the last filled slot with the blue-circle background and hides the
 * slot after it. If the second slot is already empty it shows a toast instead. tagDialog is
 * dismissed in every case.
 */
package com.almefen.activity;

import com.mobile.ktv.chang.R;

import android.view.View;

import voice.util.ToastUtil;

final class CreateBoxTagSecondClearListener implements View.OnClickListener {
    final CreateBoxTagSecondLongClickListener outer;

    CreateBoxTagSecondClearListener(CreateBoxTagSecondLongClickListener outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View view) {
        if (outer.activity.secondTag.getText().toString().length() <= 0) {
            ToastUtil.showToastText(outer.activity, "当前所选标签为空，请添加！");
        } else {
            outer.activity.secondTag.setText(outer.activity.thirdTag.getText().toString());
            // Example: with second=B, third=C and fourth empty, second takes C; third takes
            // fourth's empty text and is then cleared and restyled, and fourth is hidden, so B is
            // gone and C sits in second.
            if (outer.activity.thirdTag.getText().toString().length() <= 0) {
                outer.activity.secondTag.setText(null);
                outer.activity.secondTag
                        .setBackgroundResource(R.drawable.common_btn_blue_circle);
                outer.activity.thirdTag.setVisibility(View.GONE);
            } else {
                outer.activity.thirdTag.setText(outer.activity.fourthTag.getText().toString());
                if (outer.activity.fourthTag.getText().toString().length() <= 0) {
                    outer.activity.thirdTag.setText(null);
                    outer.activity.thirdTag
                            .setBackgroundResource(R.drawable.common_btn_blue_circle);
                    outer.activity.fourthTag.setVisibility(View.GONE);
                } else if (outer.activity.fourthTag.getText().toString().length() > 0) {
                    outer.activity.thirdTag.setText(null);
                    outer.activity.thirdTag.setText(outer.activity.fourthTag.getText()
                            .toString());
                    outer.activity.fourthTag.setText(null);
                    outer.activity.fourthTag
                            .setBackgroundResource(R.drawable.common_btn_blue_circle);
                    outer.activity.fourthTag.setVisibility(View.VISIBLE);
                }
            }
        }
        if (outer.activity.tagDialog != null) {
            outer.activity.tagDialog.dismiss();
        }
    }
}
