/*
 * Close button for the SMS-code screen. It only finishes PhoneMessageActivity, returning to the
 * screen beneath it.
 */
package com.almefen.activity;

import android.view.View;

/**
 * @ClassName: PhoneMessageCloseListener
 * @Description: 关闭
 * 
 */
final class PhoneMessageCloseListener implements View.OnClickListener {
    final PhoneMessageActivity activity;

    PhoneMessageCloseListener(PhoneMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
