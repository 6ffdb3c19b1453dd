/*
 * Dialog button handler that opens the Login activity for a result. The result returns to the web
 * fragment's onActivityResult with request code 8100.
 */
package com.almefen.ui;

import android.content.DialogInterface;
import android.content.Intent;

import voice.activity.Login;

final class LoginDialogClickListener implements DialogInterface.OnClickListener
{
    final WebActivityFragment owner;

    LoginDialogClickListener(WebActivityFragment fragment)
    {
        super();
        owner = fragment;
    }

    public final void onClick(DialogInterface dialogInterface, int i)
    {
        Intent intent = new Intent(owner.activity, Login.class);
        owner.startActivityForResult(intent, 8100);
    }

}
