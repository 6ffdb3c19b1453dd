/*
 * Next-step handler for phone binding. It checks that the typed number has exactly 11 characters,
 * then opens PhoneMessageActivity with that number plus the old phone, old code and type carried
 * over from PhoneBindActivity.
 */
package com.almefen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import voice.util.ToastUtil;

/**
 * @ClassName: PhoneBindNextListener
 * @Description: 下一步
 * 
 */
final class PhoneBindNextListener implements View.OnClickListener {
    final PhoneBindActivity activity;

    PhoneBindNextListener(PhoneBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String phoneNum = activity.phoneEdit.getText().toString();
        // Only the length is tested: "12345abcdef" passes, while the 10-digit "1380000000" shows
        // the error toast and nothing is started.
        if (11 != phoneNum.length()) {
            ToastUtil.showToastText(activity, "输入的手机号有误");
        } else {
            Intent intent = new Intent(activity, PhoneMessageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("phoneNum", phoneNum);
            bundle.putString("oldPhone", activity.oldPhone);
            bundle.putString("oldCode", activity.oldCode);
            bundle.putInt("type", activity.type);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }
}
