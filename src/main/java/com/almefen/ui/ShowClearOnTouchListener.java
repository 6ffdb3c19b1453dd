/*
 * Shows the search hint on any touch and returns false, so the view still handles the event
 * normally.
 */
package com.almefen.ui;

import android.view.MotionEvent;
import android.view.View;

final class ShowClearOnTouchListener implements View.OnTouchListener {
    final BoxListFragment host;
    ShowClearOnTouchListener(BoxListFragment fragment) {
        host = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        host.searchHint.setVisibility(View.VISIBLE);
        return false;
    }
}
