/*
 * Get-code button on PhoneChangeActivity. When no countdown is running, it compares the typed
 * number with the bound one and sets the check icon. On a match it requests an SMS code and starts
 * the countdown that PhoneChangeCountdown drives.
 */
package com.almefen.activity;

import com.mobile.ktv.chang.R;

import android.graphics.Color;
import android.view.View;

import com.almefen.network.task.SmsTagTask;

/**
 * @ClassName: PhoneChangeVerifyListener
 * @Description: 点击获取验证码
 * 
 */
final class PhoneChangeVerifyListener implements View.OnClickListener {
    final PhoneChangeActivity activity;

    PhoneChangeVerifyListener(PhoneChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.codeEdit.requestFocus();
        // While counting is true, a tap only moves focus to the code field.
        if (!activity.counting) {
            activity.phoneCheckIcon.setVisibility(View.VISIBLE);
            String inputPhoneNum = activity.phoneEdit.getText().toString();
            // The match is exact: a number with spaces or a country prefix counts as a mismatch,
            // and only the warning icon is shown.
            if (!inputPhoneNum.equals(activity.boundPhone)) {
                // 输入的手机号有误
                activity.phoneCheckIcon.setImageResource(R.drawable.btn_exclamation);
            } else {
                // 发送验证码
                activity.phoneCheckIcon.setImageResource(R.drawable.btn_right);
                // counting is set before the request, so a second tap cannot start another send.
                // The 128-second countdown decides when the button turns green again.
                activity.counting = true;
                new SmsTagTask(activity.smsHandler, inputPhoneNum, 2).execute();
                activity.countdown = 128;
                activity.getCodeButton.setBackgroundResource(R.drawable.selector_checkcode_disable);
                activity.getCodeButton.setTextColor(Color.rgb(100, 100, 100));
                // post runs the first tick immediately, so "128 s" appears without a one-second
                // gap.
                activity.smsHandler.post(activity.countdownRunnable);
            }

        }
    }
}
