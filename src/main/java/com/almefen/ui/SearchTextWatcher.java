/*
 * Keeps the room search box's hint text and clear icon in step with the text typed.
 */
package com.almefen.ui;

import com.mobile.ktv.chang.R;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {
    final BoxListFragment host;
    SearchTextWatcher(BoxListFragment fragment) {
        host = fragment;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // This check counts any character, including spaces, while onTextChanged trims first, so
        // text made only of spaces switches the hint to reset yet hides the clear icon.
        if (s != null && s.length() > 0) {
            host.searchReady = false;
            host.searchHint.setText(host.getString(R.string.box_search_reset));
        } else {
            host.searchReady = true;
            host.searchHint.setText(host.getString(R.string.box_search_found));
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        String editable = String.valueOf(s);
        if (editable != null && editable.trim().length() > 0) {
            // Visibility changes only when it differs, toggling between VISIBLE and GONE so that
            // the hidden icon gives up its space.
            if (host.clearIcon.getVisibility() == View.GONE) {
                host.clearIcon.setVisibility(View.VISIBLE);
            }
        } else {
            if (host.clearIcon.getVisibility() == View.VISIBLE) {
                host.clearIcon.setVisibility(View.GONE);
            }
        }
    }
}
