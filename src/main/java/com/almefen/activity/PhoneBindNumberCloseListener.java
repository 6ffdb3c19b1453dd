/*
 * Close button for the number-entry step of phone binding. It only finishes
 * PhoneBindNumberActivity, returning to the screen below it in the back stack.
 */
package com.almefen.activity;

import android.view.View;

/**
 * @ClassName: PhoneBindNumberCloseListener
 * @Description: 关闭
 * 
 */
final class PhoneBindNumberCloseListener implements View.OnClickListener {
    final PhoneBindNumberActivity activity;

    PhoneBindNumberCloseListener(PhoneBindNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
