/*
 * Clear button of the delete-tag dialog for the first of four tag slots. Removing the first tag
 * shifts each later tag's text down one slot. The last filled slot is then emptied and given the
 * blue-circle background, and the slot after it is hidden. The dialog stored in tagDialog is
 * dismissed in every case, including when the first slot is already empty.
 */
package com.almefen.activity;

import com.mobile.ktv.chang.R;

import android.view.View;

import voice.util.ToastUtil;

final class CreateBoxTagFirstClearListener implements View.OnClickListener {
    final CreateBoxTagLongClickListener outer;

    CreateBoxTagFirstClearListener(CreateBoxTagLongClickListener outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View view) {
        if (outer.activity.firstTag.getText().toString().length() <= 0) {
            ToastUtil.showToastText(outer.activity, "当前所选标签为空，请添加！");
        } else {
            // removing a tag moves each following tag up one place
            outer.activity.firstTag.setText(outer.activity.secondTag.getText().toString());
            // Example: with first=A, second=B and third empty, first takes B; second is not empty,
            // so it takes third's empty text, is then cleared and restyled, and third is hidden,
            // leaving only B in first.
            if (outer.activity.secondTag.getText().toString().length() <= 0) {
                outer.activity.firstTag.setText(null);
                outer.activity.firstTag
                        .setBackgroundResource(R.drawable.common_btn_blue_circle);
                outer.activity.secondTag.setVisibility(View.GONE);
            } else {
                outer.activity.secondTag.setText(outer.activity.thirdTag.getText()
                        .toString());
                if (outer.activity.thirdTag.getText().toString().length() <= 0) {
                    outer.activity.secondTag.setText(null);
                    outer.activity.secondTag
                            .setBackgroundResource(R.drawable.common_btn_blue_circle);
                    outer.activity.thirdTag.setVisibility(View.GONE);
                } else {
                    outer.activity.thirdTag.setText(outer.activity.fourthTag.getText()
                            .toString());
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
        }
        if (outer.activity.tagDialog != null) {
            outer.activity.tagDialog.dismiss();
        }
    }
}
