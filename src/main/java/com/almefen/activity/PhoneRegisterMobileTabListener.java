/*
 * Mobile tab on the registration screen. It sets registerType to 1 for the register request and
 * shows only the mobile indicator, mirroring the account tab, which uses 0.
 */
package com.almefen.activity;

import android.view.View;

/**
 * @ClassName: PhoneRegisterMobileTabListener
 * @Description: 手机
 * 
 */
final class PhoneRegisterMobileTabListener implements View.OnClickListener {
    final PhoneRegisterActivity activity;

    PhoneRegisterMobileTabListener(PhoneRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.registerType = 1;
        activity.mobileIndicator.setVisibility(View.VISIBLE);
        activity.accountIndicator.setVisibility(View.INVISIBLE);
    }
}
