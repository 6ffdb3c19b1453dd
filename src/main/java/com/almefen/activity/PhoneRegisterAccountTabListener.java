/*
 * Account tab on the registration screen. It sets registerType to 0, which
 * PhoneRegisterSubmitListener sends with the request, and shows only the account indicator; the
 * mobile tab does the reverse with 1.
 */
package com.almefen.activity;

import android.view.View;

/**
 * @ClassName: PhoneRegisterAccountTabListener
 * @Description: 账号
 * 
 */
final class PhoneRegisterAccountTabListener implements View.OnClickListener {
    final PhoneRegisterActivity activity;

    PhoneRegisterAccountTabListener(PhoneRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.registerType = 0;
        activity.accountIndicator.setVisibility(View.VISIBLE);
        activity.mobileIndicator.setVisibility(View.INVISIBLE);
    }
}
