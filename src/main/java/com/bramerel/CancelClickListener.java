/*
 * Cancels the manager's menu dialog on click, and does nothing if showDialog has not built the
 * dialog yet.
 */
package com.bramerel;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final PickImageManager manager;

    CancelClickListener(PickImageManager photoHeadIconView) {
        this.manager = photoHeadIconView;
    }

    @Override
    public final void onClick(View v) {
        if (this.manager.dialog != null) {
            this.manager.dialog.cancel();
        }
    }
}
