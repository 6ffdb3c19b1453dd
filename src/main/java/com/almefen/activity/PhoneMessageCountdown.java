/*
 * Same countdown as on the phone-change screen, but for PhoneMessageActivity, posting through
 * countdownHandler. Each run shows the seconds left, decrements, and reposts after 1000 ms; at
 * zero it clears counting and restores the get-code button.
 */
package com.almefen.activity;

import com.mobile.ktv.chang.R;

import android.graphics.Color;

/**
 * @ClassName: PhoneMessageCountdown
 * @Description: 倒计时
 * 
 */
final class PhoneMessageCountdown implements Runnable {

    final PhoneMessageActivity activity;

    PhoneMessageCountdown(PhoneMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // From 128, set by PhoneMessageResendListener, the label counts down to "1 s" and the
        // 129th run resets the button.
        if (activity.countdown > 0) {
            activity.getCodeButton.setText(activity.countdown + " s");
            activity.countdown--;
            activity.countdownHandler.postDelayed(activity.countdownRunnable, 1000);
        } else {
            activity.counting = false;
            activity.getCodeButton.setBackgroundResource(R.drawable.selector_btn_green);
            activity.getCodeButton.setTextColor(Color.rgb(255, 255, 255));
            activity.getCodeButton.setText(R.string.phone_register_get_auth_code);
        }
    }
}
