/*
 * Callbacks for the delete-tag confirm dialog: confirming calls
 * CreateBoxMessageActivity.deleteTag, the negative button dismisses the activity's clearDialog,
 * and cancel and dismiss do nothing.
 */
package com.almefen.activity;

import voice.util.ConfirmCallback;

final class CreateBoxDeleteTagCallback implements ConfirmCallback {
    final CreateBoxDeleteTagListener outer;

    CreateBoxDeleteTagCallback(CreateBoxDeleteTagListener outer) {
        this.outer = outer;
    }

    @Override
    public final void onConfirm() {
        CreateBoxMessageActivity.deleteTag(outer.activity);
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onNegative() {
        outer.activity.clearDialog.dismiss();
    }

    @Override
    public final void onDismiss() {
    }
}
