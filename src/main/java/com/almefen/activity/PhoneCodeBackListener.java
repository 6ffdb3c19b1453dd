/*
 * Back button on the code-entry screen. It starts a new PhoneBindNumberActivity and then finishes
 * itself, so number entry opens as a fresh screen instead of being popped from the back stack.
 */
package com.almefen.activity;

import android.content.Intent;
import android.view.View;

/**
 * @ClassName: PhoneCodeBackListener
 * @Description: 返回
 * 
 */
final class PhoneCodeBackListener implements View.OnClickListener {
    final PhoneCodeActivity activity;

    PhoneCodeBackListener(PhoneCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, PhoneBindNumberActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
