/*
 * Click handler that finishes UpdateBoxIntroduceActivity, leaving the upgrade introduction without
 * starting any upgrade.
 */
package com.almefen.activity;

import android.view.View;

/**
 * 关闭按钮
 */
final class UpgradeBoxCloseListener implements View.OnClickListener {

    final UpdateBoxIntroduceActivity activity;

    UpgradeBoxCloseListener(UpdateBoxIntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
