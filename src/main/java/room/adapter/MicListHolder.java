/*
 * Inflates one mic list row, caches its child views and tags the root with itself so
 * MicListAdapter can recover the holder from a recycled convertView.
 */
package room.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import voice.view.SongInfoTextView;

final class MicListHolder {
	final MicListAdapter adapter;
	View root;
	TextView index;
	ImageView icon;
	TextView songName;
	TextView countText;
	SongInfoTextView info;
	TextView status;

	MicListHolder(MicListAdapter adapter) {
		this.adapter = adapter;
		this.root =
			LayoutInflater.from(this.adapter.room).inflate(
				2130903316,
				(ViewGroup) null);
		this.index = (TextView) this.root.findViewById(2131363189);
		this.icon = (ImageView) this.root.findViewById(2131363191);
		this.songName = (TextView) this.root.findViewById(2131363141);
		this.countText = (TextView) this.root.findViewById(2131363192);
		this.info = (SongInfoTextView) this.root.findViewById(2131363009);
		this.status = (TextView) this.root.findViewById(2131363190);
		// Without this tag, the adapter's getTag cast would yield null for recycled rows.
		this.root.setTag(this);
	}

}
