/*
 * Back button handler for MiriVoPanel: when the activity's panel has type 0 it posts empty message
 * 1016 to the activity handler, otherwise it finishes the activity.
 */
package app.mirivo;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final MiriVoPanel owner;

    BackClickListener(MiriVoPanel owner0) {
        owner = owner0;
    }

    public void onClick(View view) {
        // A panel built with a null activity has nothing to act on.
        if (owner.activity == null) {
            return;
        }
        if (owner.activity.panel != null
                && owner.activity.panel.type == 0) {
            owner.activity.handler.sendEmptyMessage(1016);
            // 关闭界面
        } else {
            owner.activity.finish();
        }
    }
}
