/*
 * Next-step handler that asks the activity to send a verification code, then opens
 * PhoneCodeActivity. The number screen is not finished, so it stays in the back stack.
 */
package com.almefen.activity;

import android.content.Intent;
import android.view.View;

/**
 * @ClassName: PhoneBindNumberNextListener
 * @Description: 下一步，跳转到输入验证码页
 * 
 */
final class PhoneBindNumberNextListener implements View.OnClickListener {
    final PhoneBindNumberActivity activity;

    PhoneBindNumberNextListener(PhoneBindNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.sendVerifyCode();
        Intent intent = new Intent(activity, PhoneCodeActivity.class);
        activity.startActivity(intent);
    }
}
