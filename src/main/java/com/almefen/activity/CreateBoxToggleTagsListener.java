/*
 * Click handler that toggles the tag panel, using tagPanelState as a two-value flag. From 0 it
 * resets the tag fields and shows the panel; from 1 it hides the panel. Any other value does
 * nothing.
 */
package com.almefen.activity;

import android.view.View;

final class CreateBoxToggleTagsListener implements View.OnClickListener {
    final CreateBoxMessageActivity activity;

    CreateBoxToggleTagsListener(CreateBoxMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.tagPanelState == 0) {
            CreateBoxMessageActivity.resetTagFields(activity);
            activity.tagPanel.setVisibility(View.VISIBLE);
            activity.tagPanelState = 1;
        } else if (activity.tagPanelState == 1) {
            activity.tagPanel.setVisibility(View.GONE);
            activity.tagPanelState = 0;
        }
    }
}
