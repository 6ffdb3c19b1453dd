/*
 * Close button for the phone-binding screen: it hides the soft keyboard first, so it does not stay
 * over the screen underneath, then finishes the activity.
 */
package com.almefen.activity;

import android.view.View;

import voice.util.ToolUtil;

/**
 * @ClassName: PhoneBindCloseListener
 * @Description: 关闭
 * 
 */
final class PhoneBindCloseListener implements View.OnClickListener {
    final PhoneBindActivity activity;

    PhoneBindCloseListener(PhoneBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ToolUtil.hideKeyboard(activity);
        activity.finish();
    }
}
