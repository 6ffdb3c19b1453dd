/*
 * Plain holder for the views of one row of a SongListAdapter, plus a reference to that adapter; it
 * has no behaviour of its own.
 */
package app.mirivo;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class RowHolder {
    final SongListAdapter adapter;
    RelativeLayout rightLayout;
    TextView titleView;
    TextView timeView;
    TextView countView;
    RelativeLayout leftLayout;
    ImageView avatarView;

    RowHolder(SongListAdapter adapter) {
        this.adapter = adapter;
    }
}
