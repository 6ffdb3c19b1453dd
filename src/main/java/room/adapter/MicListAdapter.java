/*
 * Lists a listen room's mic queue, one BoxPhoneInfo per row, with a position label, nickname, user
 * id, song info and a download status badge. Rows recycle through convertView, with a
 * MicListHolder tagged onto each root. For the current user's own row the status view can be
 * handed to the chorus download tracker; other rows show a fixed text for download states 0 and 3.
 */
package room.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import room.model.BoxPhoneInfo;
import room.show.ListenRoom;
import room.util.ChorusDownloadHelper;

import app.image.EmojiParser;
import app.image.ImageManager;

import voice.util.BaoHelper;
import voice.global.LogUtils;

public final class MicListAdapter extends BaseAdapter {
	ChorusDownloadHelper downloadTracker;
	/**
	 * Holds the holder bound last; getView reassigns it on every call.
	 */
	MicListHolder holder;
	ListenRoom room;
	private ArrayList<BoxPhoneInfo> songs = new ArrayList();
	private ImageManager imageLoader;

	public MicListAdapter(ListenRoom room, ArrayList<BoxPhoneInfo> songs) {
		this.songs = songs;
		this.room = room;
		this.imageLoader = ImageManager.getInstance(room);
	}
	/**
	 * Without a tracker, the own row's status view is left unchanged for downStatus 0.
	 */
	public final void setDownloadTracker(ChorusDownloadHelper tracker) {
		this.downloadTracker = tracker;
	}
	public final int getCount() {
		return this.songs.size();
	}
	public final Object getItem(int position) {
		return this.songs.get(position);
	}
	public final long getItemId(int position) {
		return (long) position;
	}
	public final View getView(int position, View convertView, ViewGroup root) {
		if (convertView == null) {
			holder = new MicListHolder(this);
			convertView = this.holder.root;
		} else {
			holder = (MicListHolder) convertView.getTag();
		}

		BoxPhoneInfo boxInfo = this.songs.get(position);
		// Entries that are null or have a userId of 0 or less return the view without rebinding.
		if (boxInfo != null && boxInfo.userId > 0L) {

			String text_index;
			// Position 0 reads No.1 only when micUserIdx is 0 or less and the room info is
			// enabled, else Now; other positions count from one, so position 2 reads No.3.
			if (position == 0) {
				if (holder.adapter.room.socketHelper != null
				                && holder.adapter.room.socketHelper.micUserIdx <= 0L
				                && holder.adapter.room.roomInfo != null
				                && holder.adapter.room.roomInfo.enabled) {
					text_index = "No.1";
				} else {
					text_index = "Now";
				}
			} else {
				text_index = "No." + (position + 1);
			}
			holder.index.setText(text_index);

			if (!TextUtils.isEmpty(boxInfo.nickname)) {

				final CharSequence csqNick =
					EmojiParser.parse(holder.adapter.room,
							boxInfo.nickname, 0);
				holder.songName.setText(csqNick);
			}

			holder.countText.setText("("
						+ holder.adapter.room.getString(2131166001)
						+ boxInfo.userId + ")");

			int nickColor = BaoHelper.getGenderColor(boxInfo.sex);
			holder.countText.setTextColor(nickColor);
			holder.songName.setTextColor(nickColor);
			holder.info.setSongInfo(boxInfo.musicName, boxInfo.artist);
			LogUtils
						.logVerbose("MicAdapter",
										"麦序列表中的用户下载进度downstatus-->"
						+ boxInfo.downStatus);

			// Own row: state 0 with a tracker shows its percentage and hands this status view to
			// the tracker's progressText, state 1 hides it, and other states leave it as it was.
			if (holder.adapter.room.socketHelper != null
				&& boxInfo.userId == holder.adapter.room.socketHelper.currentUserIdx) {

				if (boxInfo.downStatus == 0
						&& holder.adapter.downloadTracker != null) {

					holder.status.setVisibility(View.VISIBLE);
					holder.adapter.imageLoader.setBackgroundResOrDefault(
							holder.status, 2130838614);
					holder.status.setText(
						holder.adapter.downloadTracker.progress + "%");
					
					// The reference is replaced only when a different row view now shows the own
					// entry.
					if (holder.adapter.downloadTracker.progressText != holder.status) {
						holder.adapter.downloadTracker.progressText =
							holder.status;
					}
				} else if (boxInfo.downStatus == 1) {
					holder.status.setVisibility(View.GONE);
				}

			} else if (boxInfo.downStatus == 3) {

				// Other users' rows: states 3 and 0 show different fixed texts, and any other
				// state hides the badge.
				holder.adapter.imageLoader.setBackgroundResOrDefault(
					holder.status, 2130838614);
				holder.status.setText(2131165978);
				holder.status.setVisibility(View.VISIBLE);

			} else if (boxInfo.downStatus == 0) {

				holder.adapter.imageLoader.setBackgroundResOrDefault(
					holder.status, 2130838614);
				holder.status.setText(2131165977);
				holder.status.setVisibility(View.VISIBLE);
			} else {
				holder.status.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(boxInfo.photo)) {
				holder.adapter.imageLoader.loadImageFromUrl(holder.icon,
						boxInfo.photo);
			} else {
				holder.adapter.imageLoader.setPlaceholder(holder.icon);
			}
		}

		return convertView;
	}

}
