package com.almefen.ui;

import android.content.DialogInterface;
import android.content.Intent;

import voice.activity.Login;

/** The sign-in prompt of the activity page: "sign in" opens the sign-in screen (request 8100). */
final class DialogPositiveListener implements DialogInterface.OnClickListener {
    final WebActivityFragment owner;

    DialogPositiveListener(WebActivityFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Started from the fragment, so the fragment's onActivityResult gets request 8100 when
        // sign-in returns.
        owner.startActivityForResult(new Intent(owner.activity, Login.class), 8100);
    }
}
