/*
 * Click handler that cancels the owning activity's dialog if one exists; with no dialog, the click
 * does nothing.
 */
package com.almefen.activity;

import android.view.View;

/**
 * @ClassName: OpenLabaCancelListener
 * @Description: 取消
 * 
 */
final class OpenLabaCancelListener implements View.OnClickListener {

    final OpenLabaActivity activity;

    OpenLabaCancelListener(OpenLabaActivity openLabaActivity) {
        activity = openLabaActivity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.dialog != null) {
            activity.dialog.cancel();
        }
    }

}
