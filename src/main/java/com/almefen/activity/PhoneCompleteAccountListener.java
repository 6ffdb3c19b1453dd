/*
 * Button on the binding-complete screen that goes to account settings. It finishes itself and
 * starts AccountSet with FLAG_ACTIVITY_CLEAR_TOP, so an AccountSet already in the task comes
 * forward and the screens above it close.
 */
package com.almefen.activity;

import android.content.Intent;
import android.view.View;

import voice.activity.AccountSet;

/**
 * @ClassName: PhoneCompleteAccountListener
 * @Description: 去账户设置页面
 * 
 */
final class PhoneCompleteAccountListener implements View.OnClickListener {
    final PhoneCompleteActivity activity;

    PhoneCompleteAccountListener(PhoneCompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
        Intent intent = new Intent(activity, AccountSet.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
