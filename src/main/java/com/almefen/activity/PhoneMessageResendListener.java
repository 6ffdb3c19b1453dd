/*
 * Resend button on PhoneMessageActivity. If no countdown is running, it greys out the button,
 * starts the 128-second countdown driven by PhoneMessageCountdown, and requests a new SMS code
 * whose kind depends on the flow type.
 */
package com.almefen.activity;

import com.mobile.ktv.chang.R;

import android.graphics.Color;
import android.view.View;

import com.almefen.network.task.SmsTagTask;

/**
 * @ClassName: PhoneMessageResendListener
 * @Description: 重新发送验证码
 * 
 */
final class PhoneMessageResendListener implements View.OnClickListener {
    final PhoneMessageActivity activity;

    PhoneMessageResendListener(PhoneMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!activity.counting) {
            // counting is raised first, so taps during the countdown do nothing until
            // PhoneMessageCountdown clears it at zero.
            activity.counting = true;
            activity.countdown = 128;
            activity.getCodeButton.setBackgroundResource(R.drawable.selector_checkcode_disable);
            activity.getCodeButton.setTextColor(Color.rgb(100, 100, 100));
            activity.countdownHandler.post(activity.countdownRunnable);
            // Types 0 and 2 request SMS kind 1 and any other type requests kind 3. For example,
            // type 1, which the submit listener checks with CheckPhoneCodeTask, gets kind 3.
            if (activity.type == 0
                    || 2 == activity.type) {
                new SmsTagTask(activity.handler, activity.phoneNum, 1).execute();
            } else {
                new SmsTagTask(activity.handler, activity.phoneNum, 3).execute();
            }
        }
    }
}
