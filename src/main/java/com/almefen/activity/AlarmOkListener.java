package com.almefen.activity;

import android.content.Intent;
import android.view.View;

import com.almefen.service.MediaService;

/**
 * Confirms the ringing alarm: the sound stops and the alarm screen closes.
 */
final class AlarmOkListener implements View.OnClickListener {
	final AlarmAgainSetting activity;

	AlarmOkListener(AlarmAgainSetting activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Stopping MediaService ends the sound first, then the dialog and the screen close.
		activity.stopService(new Intent(activity, MediaService.class));
		activity.alarmDialog.dismiss();
		activity.finish();
	}
}
