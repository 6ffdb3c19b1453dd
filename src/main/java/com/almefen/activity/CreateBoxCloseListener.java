/*
 * Close button of the box message screen: it finishes the activity and then hides the soft
 * keyboard for it.
 */
package com.almefen.activity;

import android.view.View;

import voice.util.ToolUtil;

final class CreateBoxCloseListener implements View.OnClickListener {
    final CreateBoxMessageActivity activity;

    CreateBoxCloseListener(CreateBoxMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
        ToolUtil.hideKeyboard(activity);
    }
}
