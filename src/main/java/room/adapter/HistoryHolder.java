/*
 * Holds one history row's views and its playback display state. startPlayback, resumePlayback and
 * the pause and stop methods keep playing in step with the play button image; TogglePlayListener
 * reads that flag to choose pause or play. Elapsed text and the seek bar are visible only between
 * start and stop, and resumePlayback uses the elapsed text's visibility to tell a paused row from
 * a stopped one. playNext and getNextMusicInfo pass this row's position to the adapter.
 */
package room.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import room.model.HistoryInfo;

import voice.global.LogUtils;
import voice.util.ToolUtil;
import voice.view.SongInfoTextView;

public final class HistoryHolder {
	final HistoryAdapter adapter;
	public HistoryInfo song;
	boolean playing;
	int position;
	int duration;
	View root;
	ImageView cover;
	ImageView playButton;
	ImageView excellentIcon;
	TextView title;
	SongInfoTextView info;
	TextView dateText;
	TextView elapsedText;
	TextView totalText;
	SeekBar progressBar;
	LinearLayout controls;
	TextView actionButton;
	Dialog deleteDialog;

	public HistoryHolder(HistoryAdapter adapter, Context context) {
		this.adapter = adapter;
		this.playing = false;
		// Inflated with no parent, so getView can return this root directly as the row view.
		this.root =
			LayoutInflater.from(context).inflate(2130903270, (ViewGroup) null);
		this.cover = (ImageView) this.root.findViewById(2131362203);
		this.playButton = (ImageView) this.root.findViewById(2131363004);
		this.excellentIcon = (ImageView) this.root.findViewById(2131363006);
		this.title = (TextView) this.root.findViewById(2131362941);
		this.info = (SongInfoTextView) this.root.findViewById(2131363009);
		this.dateText = (TextView) this.root.findViewById(2131363008);
		this.elapsedText = (TextView) this.root.findViewById(2131362207);
		this.totalText = (TextView) this.root.findViewById(2131363010);
		this.progressBar = (SeekBar) this.root.findViewById(2131363011);
		this.controls =
			(LinearLayout) this.root.findViewById(2131363005);
		this.actionButton = (TextView) this.root.findViewById(2131363007);
	}

	public final void startPlayback() {
		this.playing = true;
		this.elapsedText.setVisibility(View.VISIBLE);
		this.elapsedText.setText(ToolUtil.formatDuration(0));
		this.totalText.setText(ToolUtil.formatDuration(this.duration));
		this.progressBar.setVisibility(View.VISIBLE);
		this.progressBar.setProgress(0);
		this.playButton.setImageResource(2130837803);
	}
	/**
	 * Also resets the seek bar maximum, so progress values use the same units as duration.
	 */
	public final void setDuration(int duration) {
		this.duration = duration;
		this.totalText.setText(ToolUtil.formatDuration(this.duration));
		this.progressBar.setMax(this.duration);
	}
	/**
	 * The total text shows time remaining. buffered is a percentage of duration: 50 with a
	 * duration of 200000 gives secondary progress 100000.
	 */
	public final void setPlaybackProgress(int progress, int buffered) {
		this.elapsedText.setText(ToolUtil.formatDuration(progress));
		this.totalText.setText(ToolUtil.formatDuration(this.duration
							- progress));
		this.progressBar.setProgress(progress);
		this.progressBar.setSecondaryProgress((int) ((double) buffered / 100.0D * (double) this.duration));
	}
	public final void stopPlayback() {
		this.playing = false;
		this.totalText.setText(ToolUtil.formatDuration(this.duration));
		this.elapsedText.setVisibility(View.GONE);
		this.progressBar.setVisibility(View.GONE);
		this.playButton.setImageResource(2130837804);
	}
	public final void pausePlayback() {
		this.playing = false;
		this.playButton.setImageResource(2130837804);
	}
	public final void resumePlayback() {
		if (this.elapsedText.getVisibility() == View.VISIBLE) {
			this.playing = true;
			this.playButton.setImageResource(2130837803);
		} else {
			this.startPlayback();
		}

	}
	public final void playNext() {
		LogUtils.logVerbose("HistoryHolder", "playNext--"
							+ this.position);
		this.adapter.playNext(this.position);
	}
	public final HistoryInfo getNextMusicInfo() {
		LogUtils.logVerbose("HistoryHolder", "getNextMusicInfo--"
							+ this.position);
		return this.adapter.getNextSong(this.position);
	}

}
