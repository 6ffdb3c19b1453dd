/*
 * Binds song-history rows for a listen room and routes their taps to the player, the room panels
 * and voting. One HistoryHolder is built per song id and cached in holders, so getView ignores
 * convertView and returns that holder's root. Listeners are single shared instances that find
 * their row from view tags. attach must supply the player and socket helper before taps or
 * auto-advance reach the player, and before the user-level checks can pass.
 */
package room.adapter;

import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SeekBar;

import java.util.ArrayList;

import room.model.HistoryInfo;
import room.show.ListenRoom;
import room.show.HistoryPlayerHelper;
import room.util.SocketHelper;

import app.image.EmojiParser;
import app.image.ImageManager;

import voice.global.LogUtils;
import voice.util.ToolUtil;

public final class HistoryAdapter extends BaseAdapter {
	/**
	 * Set by attach; listeners and playNext call it without a null check.
	 */
	HistoryPlayerHelper player;
	SocketHelper socketHelper;
	ArrayList<HistoryInfo> items;
	/**
	 * Holders keyed by HistoryInfo.id; DeleteConfirmListener removes entries from it.
	 */
	SparseArray<HistoryHolder> holders;
	ListenRoom room;
	/**
	 * Row variant: 2 shows the action button and never the excellent icon, 1 lets
	 * ExcellentClickListener stop a playing row, and TogglePlayListener indexes a three-entry
	 * array with it, so it must be 0 to 2.
	 */
	int mode;
	Handler resultHandler;
	private ImageManager imageLoader;
	private View.OnClickListener playListener;
	private SeekBar.OnSeekBarChangeListener seekListener;
	private View.OnClickListener excellentListener;
	private View.OnLongClickListener deleteListener;
	private View.OnClickListener operationListener;
	private View.OnClickListener supportListener;
	private View.OnClickListener queueListener;

	public HistoryAdapter(ListenRoom room, ArrayList<HistoryInfo> items, int mode) {
		this.items = new ArrayList();
		this.holders = new SparseArray();
		this.playListener = new TogglePlayListener(this);
		this.seekListener = new SeekListener(this);
		this.excellentListener = new ExcellentClickListener(this);
		this.deleteListener = new DeleteLongClickListener(this);
		this.operationListener = new OperationClickListener(this);
		this.supportListener = new SupportClickListener(this);
		this.queueListener = new QueueClickListener(this);
		this.resultHandler = new ResultHandler(this);
		this.room = room;
		// The caller's list is kept by reference, so changes to it show after
		// notifyDataSetChanged.
		this.items = items;
		this.mode = mode;
		this.imageLoader = ImageManager.getInstance(room);
	}
	/**
	 * Returns the cached holder for the song at position, or null when position is past the end,
	 * the entry is null, or getView has not yet built a holder for that id.
	 */
	private HistoryHolder holderAt(int position) {
		HistoryHolder holder = null;
		if (position < items.size()) {
			HistoryInfo info = items.get(position);
			if (info != null) {
				holder = this.holders.get(info.id);
			}
		}
		return holder;
	}
	/**
	 * Wraps to the first row after the last: with 5 items, position 4 plays position 0. Nothing
	 * plays if that row has no cached holder yet.
	 */
	public final void playNext(int position) {
		HistoryHolder holder = holderAt((position + 1 >= this.getCount()) ? 0 : position + 1);
		if (holder != null) {
			player.setHolder(holder);
			LogUtils.logDebug("HistoryAdapter", "playListener h.isPlaying--"
								+ holder.playing);
			player.play();
		}
	}
	public final void attach(HistoryPlayerHelper player, SocketHelper socketHelper) {
		this.player = player;
		this.socketHelper = socketHelper;
	}
	/**
	 * Same wrap-around as playNext, but only returns the next row's song, or null when that row
	 * has no cached holder.
	 */
	public final HistoryInfo getNextSong(int position) {
		HistoryInfo info = null;
		HistoryHolder holder = holderAt((position + 1 >= this.getCount()) ? 0 : position + 1);
		if (holder != null) {
			info = holder.song;
		}
		return info;
	}
	public final int getCount() {
		return this.items.size();
	}
	public final Object getItem(int position) {
		return this.items.get(position);
	}
	public final long getItemId(int position) {
		return (long) position;
	}
	/**
	 * Rows with a null entry or a position past the end return convertView unchanged.
	 */
	public final View getView(int position, View convertView, ViewGroup parent) {
		View historyRootView = convertView;

		HistoryInfo info;
		HistoryHolder holder;
		if (position < this.items.size()) {
			info = items.get(position);
			if (info != null) {
				holder = this.holders.get(info.id);
				// First bind of this song id: inflate a holder and fill its fixed fields once.
				if (holder == null) {
					holder = new HistoryHolder(this, this.room);
					if (info != null) {
						holder.position = position;
						holder.song = info;
						if (!TextUtils.isEmpty(holder.song.userPhoto)) {
							holder.adapter.imageLoader.loadImageFromUrl(holder.cover, holder.song.userPhoto);
						} else {
							holder.adapter.imageLoader.setPlaceholder(holder.cover);
						}

						String formattedDate;
						if (!TextUtils.isEmpty(holder.song.userNickname)) {
							CharSequence nickCsq =
								EmojiParser.parse(holder.adapter.room, holder.song.userNickname, 0);
							holder.title.setText(nickCsq);
						}

						holder.info.setSongInfo(holder.song.musicName, holder.song.starName);

						formattedDate = formatDate(holder.song.date);
						holder.dateText.setText(formattedDate);

						// musicTime is truncated to int and used both as the displayed length and
						// as the seek bar maximum.
						holder.duration = (int) holder.song.musicTime;
						holder.totalText.setText(ToolUtil.formatDuration(holder.duration));
						holder.progressBar.setMax(holder.duration);

						// Users above level 50 see the star icon outside mode 2; its image depends
						// on whether song.type is 0.
						if (holder.adapter.socketHelper != null
						                && holder.adapter.socketHelper.currentUser != null
						                && holder.adapter.socketHelper.currentUser.level > 50
						                && holder.adapter.mode != 2) {
							holder.excellentIcon.setImageResource((holder.song.type == 0) ? 2130837507
							                              : 2130838047);
						} else {
							holder.excellentIcon.setVisibility(View.INVISIBLE);
						}

					}

					holders.put(info.id, holder);
				} else {
					// Reused holder: refresh position, song and cover, and recompute icon
					// visibility, since socketHelper may have been attached after the first bind.
					holder.position = position;
					holder.song = info;
					if (!TextUtils.isEmpty(holder.song.userPhoto)) {
						holder.adapter.imageLoader.loadImageFromUrl(holder.cover, holder.song.userPhoto);
					} else {
						holder.adapter.imageLoader.setPlaceholder(holder.cover);
					}

					// This logs the current user, or null while socketHelper is not attached yet.
					LogUtils.logVerbose("happychang",
						"socketHelper.myUserInfo: " + (holder.adapter.socketHelper == null ? null
							: holder.adapter.socketHelper.currentUser));
					if (holder.adapter.socketHelper != null
					                && holder.adapter.socketHelper.currentUser != null
					                && holder.adapter.socketHelper.currentUser.level > 50
					                && holder.adapter.mode != 2) {

						LogUtils.logVerbose("happychang",
							"excellent: " + holder.excellentIcon);
						LogUtils.logVerbose("happychang",
							"info.type: " + holder.song.type);

						holder.excellentIcon.setVisibility(View.VISIBLE);
						holder.excellentIcon.setImageResource((holder.song.type == 0) ? 2130837507
						                              : 2130838047);
					} else {
						holder.excellentIcon.setVisibility(View.INVISIBLE);
					}
				}

				// Listeners are reattached on every bind; each reads the holder back from the view
				// tag.
				holder.playButton.setTag(holder);
				holder.playButton.setOnClickListener(this.playListener);

				holder.cover.setTag(holder);
				holder.cover.setOnClickListener(this.operationListener);

				holder.title.setTag(holder);
				holder.title.setOnClickListener(this.operationListener);

				holder.info.setTag(holder);
				holder.info.setOnClickListener(this.operationListener);

				holder.progressBar.setTag(holder);
				holder.progressBar.setOnSeekBarChangeListener(this.seekListener);

				holder.root.setTag(holder);
				holder.totalText.setTag(holder);
				holder.dateText.setTag(holder);

				// Only users above level 50 get the excellent toggle and long-press delete. The
				// icon's tag is the HistoryInfo, not the holder, as ExcellentClickListener
				// expects.
				if (socketHelper != null && socketHelper.currentUser != null
				                && socketHelper.currentUser.level > 50) {
					holder.excellentIcon.setTag(info);
					holder.excellentIcon.setOnClickListener(this.excellentListener);

					holder.info.setOnLongClickListener(this.deleteListener);
					holder.title.setOnLongClickListener(this.deleteListener);
					holder.root.setOnLongClickListener(this.deleteListener);

					holder.totalText.setOnLongClickListener(this.deleteListener);
					holder.dateText.setOnLongClickListener(this.deleteListener);
				}

				if (this.mode == 2) {
					holder.actionButton.setVisibility(View.VISIBLE);
					holder.actionButton.setTag(info);

					// Rows by other users, or shown with no current user, offer queueing; the
					// current user's own rows offer a support vote instead.
					if (this.socketHelper == null || this.socketHelper.currentUser == null
					                || this.socketHelper.currentUser.userId != info.userId) {

						holder.actionButton.setText(2131166115);
						// isChorus 1 and 2 pick different backgrounds; any other value leaves the
						// button's background as it was.
						if (info.isChorus == 1) {
							holder.actionButton.setBackgroundResource(2130838033);
						} else if (info.isChorus == 2) {
							holder.actionButton.setBackgroundResource(2130838032);
						}

						holder.actionButton.setOnClickListener(this.queueListener);
					} else {

						holder.actionButton.setText(2131166114);
						holder.actionButton.setBackgroundResource(2130837740);

						holder.actionButton.setOnClickListener(this.supportListener);
					}
				} else {
					holder.actionButton.setVisibility(View.GONE);
				}

				historyRootView = holder.root;
			}
		}
		return historyRootView;
	}

	// Turns a yyyyMMdd... string into "M月d日", dropping leading zeros
	private static String formatDate(String dateString) {
		// Month digits sit at index 4 to 5 and day digits at 6 to 7: with "03" and "12" there the
		// result is "3月12日". The input needs at least eight characters or substring throws.
		StringBuffer sb = new StringBuffer(10);
		sb.append(dateString.substring(4, 6).startsWith("0") ? dateString
					.substring(5, 6) : dateString.substring(4, 6))
					.append("月")
					.append(dateString.substring(6, 8).startsWith("0") ? dateString
					   .substring(7, 8) : dateString.substring(6, 8))
					.append("日");

		String formattedDate = sb.toString();
		return formattedDate;
	}
	
	public final void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

}
