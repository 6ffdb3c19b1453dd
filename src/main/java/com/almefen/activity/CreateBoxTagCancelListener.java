/*
 * Cancel button of the tag input that closes the input through
 * CreateBoxMessageActivity.closeTagInput without reading the typed text.
 */
package com.almefen.activity;

import android.view.View;

final class CreateBoxTagCancelListener implements View.OnClickListener {
    final CreateBoxTagInputListener outer;

    CreateBoxTagCancelListener(CreateBoxTagInputListener outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View view) {
        CreateBoxMessageActivity.closeTagInput(outer.activity);
    }
}
