/*
 * Dialog button handler for the web fragment that only dismisses the dialog, whichever button was
 * pressed.
 */
package com.almefen.ui;

import android.content.DialogInterface;

final class DismissDialogClickListener implements DialogInterface.OnClickListener
{
    final WebActivityFragment owner;

    DismissDialogClickListener(WebActivityFragment fragment)
    {
        super();
        owner = fragment;
    }

    public final void onClick(DialogInterface dialogInterface, int i)
    {
        dialogInterface.dismiss();
    }
}
