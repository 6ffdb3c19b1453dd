/*
 * Click handler that opens the tag input through initTagInput, then wires its confirm and cancel
 * buttons and a length-limiting text watcher to the activity's tagEditText.
 */
package com.almefen.activity;

import android.view.View;
import android.widget.EditText;

final class CreateBoxTagInputListener implements View.OnClickListener {
    final CreateBoxMessageActivity activity;

    CreateBoxTagInputListener(CreateBoxMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CreateBoxMessageActivity.initTagInput(activity);
        EditText et = activity.tagEditText;
        // initTagInput is expected to set tagEditText; if it is still null, nothing is wired.
        if (et == null) return;
        activity.tagConfirmButton.setOnClickListener(new CreateBoxTagConfirmListener(this, et));
        activity.tagCancelButton.setOnClickListener(new CreateBoxTagCancelListener(this));
        et.setSingleLine(true);
        et.addTextChangedListener(new CreateBoxTagTextWatcher(this, et));
    }
}
