/*
 * Click listener for the web fragment whose handler is empty, so a click on its view has no
 * effect.
 */
package com.almefen.ui;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener
{
    final WebActivityFragment owner;

    NoOpClickListener(WebActivityFragment fragment)
    {
        super();
        owner = fragment;
    }

    public final void onClick(View v)
    {
    }
}
