/*
 * Clears the typed search text and hides the clear icon when the icon is tapped. Focus and
 * keyboard are left unchanged.
 */
package com.almefen.ui;

import android.view.View;

final class ClearSearchListener implements View.OnClickListener {

    private final BoxListFragment fragment;

    ClearSearchListener(BoxListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.searchInput.setText("");
        fragment.clearIcon.setVisibility(View.GONE);
    }

}
