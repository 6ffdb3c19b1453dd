/*
 * Turns an alarm broadcast into a visible screen: it copies the music-file extra onto a new intent
 * and launches AlarmAgainSetting.
 */
package com.almefen.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.almefen.activity.AlarmAgainSetting;

public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String result = intent.getExtras().getString("RESULT");
		String fileMusic = intent.getExtras().getString("FILEMUSIC");
		Intent intentPre = new Intent(context, AlarmAgainSetting.class);
		Bundle bundle = new Bundle();
		bundle.putString("FILEMUSIC", fileMusic);
		intentPre.putExtras(bundle);
		// A receiver's context is not an activity, so starting an activity from it needs
		// FLAG_ACTIVITY_NEW_TASK.
		intentPre.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intentPre);

	}

}
