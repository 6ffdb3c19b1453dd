/*
 * TimerTask that calls refreshSubtitle on SetBoxInformationNotice each time its timer fires,
 * running on the timer's background thread.
 */
package com.almefen.activity;

import java.util.TimerTask;

final class NoticeRefreshTask extends TimerTask {
    final SetBoxInformationNotice notice;

    NoticeRefreshTask(SetBoxInformationNotice notice) {
        super();
        this.notice = notice;
    }

    @Override
    public final void run() {
        notice.refreshSubtitle();
    }
}
