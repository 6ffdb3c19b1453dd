/*
 * Click handler that resets the tag input fields of the box message screen through
 * CreateBoxMessageActivity.resetTagFields.
 */
package com.almefen.activity;

import android.view.View;

final class CreateBoxTagAddListener implements View.OnClickListener {
    final CreateBoxMessageActivity activity;

    CreateBoxTagAddListener(CreateBoxMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        CreateBoxMessageActivity.resetTagFields(activity);
    }
}
