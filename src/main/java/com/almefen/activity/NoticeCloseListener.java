/*
 * Close handler for the box notice editor. It finishes the activity and then hides the keyboard,
 * discarding the typed notice without touching GlobalState.
 */
package com.almefen.activity;

import android.view.View;

import voice.util.ToolUtil;

final class NoticeCloseListener implements View.OnClickListener {
    final SetBoxInformationNotice notice;

    NoticeCloseListener(SetBoxInformationNotice notice) {
        this.notice = notice;
    }

    @Override
    public final void onClick(View view) {
        notice.finish();
        ToolUtil.hideKeyboard(notice);
    }
}
