/*
 * Save handler for the box notice editor. A non-empty notice is rejected with a toast if either
 * activity check flags it; otherwise it is stored emoji-parsed in GlobalState.subtitleText. An
 * empty notice is accepted and sets subtitleText to an empty string. Both accepted paths set
 * RESULT_OK, finish and hide the keyboard.
 */
package com.almefen.activity;

import android.app.Activity;
import android.view.View;

import voice.global.GlobalState;
import voice.util.BaoHelper;
import voice.util.ToastUtil;
import voice.util.ToolUtil;

final class NoticeSaveListener implements View.OnClickListener {
    final SetBoxInformationNotice notice;

    NoticeSaveListener(SetBoxInformationNotice notice) {
        this.notice = notice;
    }

    @Override
    public final void onClick(View view) {

        String text = notice.noticeEdit.getText().toString();
        if (text.length() > 0) {
            if (notice.isEmojiOrSpecialChar(text)
                    || notice.checkSubtitle(text)) {
                ToastUtil.showToastText(notice, "包厢公告含有特殊字符,请修改！");
            } else {

                GlobalState.subtitleText = BaoHelper.parseEmoji(text, notice);
                notice.setResult(Activity.RESULT_OK);
                notice.finish();
                ToolUtil.hideKeyboard(notice);
            }
        } else {
            GlobalState.subtitleText = "";
            notice.setResult(Activity.RESULT_OK);
            notice.finish();
            ToolUtil.hideKeyboard(notice);
        }

    }
}
