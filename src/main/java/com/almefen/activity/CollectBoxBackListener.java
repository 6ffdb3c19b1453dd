/*
 * Back button handler for the collected-box screen: it hides the soft keyboard first, then
 * finishes the activity so the screen closes.
 */
package com.almefen.activity;

import android.view.View;

import voice.util.ToolUtil;

final class CollectBoxBackListener implements View.OnClickListener {
    final CollectBoxActivity activity;

    CollectBoxBackListener(CollectBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ToolUtil.hideKeyboard(activity);
        activity.finish();
    }
}
