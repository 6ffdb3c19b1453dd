/*
 * Shows the search hint whenever the search field is clicked; clearSearch hides it again.
 */
package com.almefen.ui;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {

    private final BoxListFragment fragment;

    SearchClickListener(BoxListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.searchHint.setVisibility(View.VISIBLE);
    }

}
