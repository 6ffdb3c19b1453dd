/*
 * Button on the binding-complete screen that returns home. It finishes itself and starts Home with
 * a bundle whose select value is -1; no intent flags are set, so the screens below stay in the
 * back stack.
 */
package com.almefen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import voice.activity.Home;

/**
 * @ClassName: PhoneCompleteHomeListener
 * @Description: 回到首页
 * 
 */
final class PhoneCompleteHomeListener implements View.OnClickListener {
    final PhoneCompleteActivity activity;

    PhoneCompleteHomeListener(PhoneCompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
        Intent intent = new Intent(activity, Home.class);
        Bundle bundle = new Bundle();
        bundle.putInt("select", -1);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
