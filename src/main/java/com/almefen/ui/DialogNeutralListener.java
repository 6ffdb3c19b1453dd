package com.almefen.ui;

import android.content.DialogInterface;

/** The sign-in prompt of the activity page: "cancel" closes it and the page stays as it is. */
final class DialogNeutralListener implements DialogInterface.OnClickListener {
    final WebActivityFragment owner;

    DialogNeutralListener(WebActivityFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // It only dismisses. owner is kept but not used, so the page is left as it was.
        dialog.dismiss();
    }
}
