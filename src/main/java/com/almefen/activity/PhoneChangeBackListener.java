/*
 * Back button for the phone-change screen: it hides the keyboard, finishes this activity and
 * starts AccountSet with no intent flags.
 */
package com.almefen.activity;

import android.content.Intent;
import android.view.View;

import voice.activity.AccountSet;
import voice.util.ToolUtil;

/**
 * @ClassName: PhoneChangeBackListener
 * @Description: 返回
 * 
 */
final class PhoneChangeBackListener implements View.OnClickListener {
    final PhoneChangeActivity activity;

    PhoneChangeBackListener(PhoneChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ToolUtil.hideKeyboard(activity);
        // finish() only marks the activity to close, so the startActivity call after it still runs
        // from this activity.
        activity.finish();
        Intent intent = new Intent(activity, AccountSet.class);
        activity.startActivity(intent);
    }
}
