/*
 * Runs when the user confirms. For each enabled group it deletes that group's directories, adds
 * its bytes to the freed total and zeroes its size. It then stores the sum in totalBytes and sends
 * 1002 so ClearArmHandler redraws.
 */
package com.almefen.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Confirms the cache clearing: empties the checked groups' directories, then tells the screen's
 * handler (1002) with the freed bytes in totalBytes.
 */
final class ClearConfirmListener implements View.OnClickListener {
	final ClearArmActivity activity;
	final Dialog dialog;

	ClearConfirmListener(ClearArmActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// With songs at 10 MB and video at 5 MB enabled, freed ends at 15 MB. Those two fields
		// become 0 and the others keep their values.
		long freed = 0;
		if (activity.songCacheEnabled) {
			ClearArmActivity.clearDirectories(activity.songCachePaths);
			freed += activity.songCacheBytes;
			// Zeroing makes the label read 0 and keeps a repeated confirm from counting the same
			// bytes twice.
			activity.songCacheBytes = 0;
		}
		if (activity.musicCacheEnabled) {
			ClearArmActivity.clearDirectories(activity.musicCachePaths);
			freed += activity.musicCacheBytes;
			activity.musicCacheBytes = 0;
		}
		if (activity.videoCacheEnabled) {
			ClearArmActivity.clearDirectories(activity.videoCachePaths);
			freed += activity.videoCacheBytes;
			activity.videoCacheBytes = 0;
		}
		if (activity.audioCacheEnabled) {
			ClearArmActivity.clearDirectories(activity.audioCachePaths);
			freed += activity.audioCacheBytes;
			activity.audioCacheBytes = 0;
		}
		if (activity.otherCacheEnabled) {
			ClearArmActivity.clearDirectories(activity.otherCachePaths);
			freed += activity.otherCacheBytes;
			activity.otherCacheBytes = 0;
		}
		// Set before the message, because the handler reads it. The deletions run in this click
		// callback before 1002 is sent.
		activity.totalBytes = freed;
		activity.handler.sendEmptyMessage(1002);
	}
}
