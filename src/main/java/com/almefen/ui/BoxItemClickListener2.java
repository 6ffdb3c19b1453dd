/*
 * Opens the listening room for the box tapped in the grid, taking the box at that position in the
 * fragment's shared boxList.
 */
package com.almefen.ui;

import android.view.View;
import android.widget.AdapterView;

import com.almefen.model.BoxInfo;

import room.show.ListenRoom;

final class BoxItemClickListener2 implements AdapterView.OnItemClickListener {

    private final BoxListFragment fragment;

    BoxItemClickListener2(BoxListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Taps past the end of the list are ignored. For example, with 5 boxes (indices 0 to 4),
        // position 5 does nothing.
        if (position < fragment.boxList.size()) {
            ListenRoom.enterRoom(fragment.activity, (BoxInfo) fragment.boxList.get(position));
        }
    }

}
