/*
 * Back button handler that finishes the box-creation screen it belongs to.
 */
package com.almefen.activity;

import android.view.View;

final class CreateBoxBackListener implements View.OnClickListener {
    final CreateBoxActivity activity;

    CreateBoxBackListener(CreateBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
