/*
 * Bind action on the phone-change screen. It saves the typed phone and code on the activity as
 * oldPhone and oldCode, then opens PhoneBindActivity with both values and type 2.
 */
package com.almefen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import voice.util.ToolUtil;

/**
 * @ClassName: PhoneChangeBindListener
 * @Description: 绑定
 * 
 */
final class PhoneChangeBindListener implements View.OnClickListener {
    final PhoneChangeActivity activity;

    PhoneChangeBindListener(PhoneChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ToolUtil.hideKeyboard(activity);
        activity.oldCode = activity.codeEdit.getText().toString();
        activity.oldPhone = activity.phoneEdit.getText().toString();
        activity.showLoading();
        Bundle bundle = new Bundle();
        bundle.putString("oldPhone", activity.oldPhone);
        bundle.putString("oldCode", activity.oldCode);
        // Type 2 moves on through PhoneBindNextListener's bundle. In the PhoneMessage listeners,
        // type 2 makes resend ask for SMS kind 1 and makes submit run PhoneRebindTask with these
        // old values.
        bundle.putInt("type", 2);
        Intent intent = new Intent(activity, PhoneBindActivity.class);
        intent.putExtras(bundle);
        activity.dismissLoading();
        activity.startActivity(intent);
    }
}
