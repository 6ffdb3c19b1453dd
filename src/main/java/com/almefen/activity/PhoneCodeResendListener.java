/*
 * Resend button on the code-entry screen. It only asks PhoneCodeActivity to send the code again;
 * no countdown or repeat guard is kept here.
 */
package com.almefen.activity;

import android.view.View;

/**
 * @ClassName: PhoneCodeResendListener
 * @Description: 重新发送验证码
 * 
 */
final class PhoneCodeResendListener implements View.OnClickListener {
    final PhoneCodeActivity activity;

    PhoneCodeResendListener(PhoneCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.sendVerifyCode();
    }
}
