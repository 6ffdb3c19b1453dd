/*
 * Holds the views of one song row so SongsAdapter can reuse them when rows are recycled; it has no
 * logic of its own.
 */
package voice.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 定义ListView的ViewHolder, 快速重用
 * 
 */
final class SongViewHolder {

	TextView titleView;
	TextView subtitleView;
	TextView statusView;
	TextView iconView;
	View itemView;
	LinearLayout infoLayout;
    /*外部类*/
	final SongsAdapter adapter;

	SongViewHolder(SongsAdapter songsAdapter) {
		adapter = songsAdapter;
	}
}
