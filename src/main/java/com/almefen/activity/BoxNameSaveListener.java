/*
 * Save button handler for the box-name editor. A name is rejected with a toast if it is empty,
 * wider than 30 by ToolUtil.getStringWidth, or flagged by either of the activity's two character
 * checks. Otherwise the emoji-parsed name is stored, RESULT_OK is returned and the editor closes.
 */
package com.almefen.activity;

import android.app.Activity;
import android.view.View;

import voice.global.GlobalState;
import voice.util.BaoHelper;
import voice.util.ToastUtil;
import voice.util.ToolUtil;

final class BoxNameSaveListener implements View.OnClickListener {
    final SetBoxInformationName activity;

    BoxNameSaveListener(SetBoxInformationName activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        String text = activity.nameEdit.getText().toString();
        if (text.length() > 0) {
            if (ToolUtil.getStringWidth(text) > 30) {
                ToastUtil.showToastText(activity, "包厢名不能超过30个字符，请修改！");
            } else if (activity.isEmojiOrSpecialChar(text) || activity.checkBoxName(text)) {
                ToastUtil.showToastText(activity, "包厢名含有特殊字符,请修改！");
            } else {

                // The name travels through GlobalState.titleText; setResult carries no data
                // intent.
                GlobalState.titleText = BaoHelper.parseEmoji(text, activity);
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                ToolUtil.hideKeyboard(activity);
            }
        } else {
            ToastUtil.showToastText(activity, "包厢名不能为空！");
        }

    }
}
