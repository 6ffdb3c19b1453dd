/*
 * Rings an alarm. It reads the music path from the "FILEMUSIC" extra and starts WorkService with
 * action 90019. It then logs an analytics event and starts MediaService with that path. Next it
 * takes a wake lock that turns the screen on and shows a dialog that cannot be cancelled and shows
 * only the OK button. The wake lock taken here is held until onDestroy releases it, so the two
 * calls must stay paired.
 */
package com.almefen.activity;

import com.mobile.ktv.chang.R;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.almefen.service.MediaService;
import com.almefen.service.WorkService;

import voice.activity.BaseActivity;

public class AlarmAgainSetting extends BaseActivity {
	
	AlertDialog alarmDialog = null;
	/**
	 * Null when the launching intent has no "FILEMUSIC" extra; it is passed to MediaService
	 * unchanged either way.
	 */
	String musicPath = null;
	
	
	private long lastStartTime = 0;
	@SuppressWarnings("unused")
	private String lastStatus = "0";
	
	TextView messageView; 
	TextView okButton;
	TextView cancelButton;
	
	/**
	 * Acquired in onCreate and released in onDestroy; the release assumes the acquire has already
	 * run.
	 */
	PowerManager.WakeLock wakeLock;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		musicPath = intent.getStringExtra("FILEMUSIC");
		
		// WorkService receives the integer code 90019 through its "action" extra, and nothing else
		// is sent with it.
		Intent wdIntent = new Intent(this,WorkService.class);  
        wdIntent.putExtra("action",90019);  
        startService(wdIntent); 
        
        MobclickAgent.onEvent(this, "alarm_clock", "设置响起");
        
        Intent mdIntent = new Intent(this,MediaService.class);  
        mdIntent.putExtra("musicpath", musicPath);  
        startService(mdIntent); 
        
        //在系统中获得一个唤醒锁
        PowerManager pm = (PowerManager)this.getSystemService(Context.POWER_SERVICE);
        //得到一个唤醒锁
        wakeLock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK, "bright");
        //点亮屏幕
        wakeLock.acquire();
        
        alarmDialog =  new AlertDialog.Builder(this).create();
        // Back presses and outside touches cannot dismiss the alarm, so the OK button's listener
        // is the only way out of the dialog.
        alarmDialog.setCancelable(false);
        alarmDialog.show();

		// The custom layout is set after show() because AlertDialog installs its own content when
		// first shown, which would replace content set earlier.
		Window window = alarmDialog.getWindow();
		window.setContentView(R.layout.dialog_quit_confirm);
		
		messageView = (TextView) window.findViewById(R.id.dialog_quit_message);
		okButton = (TextView) window.findViewById(R.id.dialog_btn_ok);
		cancelButton = (TextView) window.findViewById(R.id.dialog_btn_cancel);
		ImageView imageView = (ImageView) window.findViewById(R.id.dialog_image);
		imageView.setVisibility(View.GONE);
		// The cancel button is hidden but still gets the same listener below, so both buttons
		// behave alike if it is ever made visible.
		cancelButton.setVisibility(View.GONE);
		messageView.setText(getString(R.string.help_text_alarm));
		
		okButton.setOnClickListener(new AlarmOkListener(this));
		cancelButton.setOnClickListener(new AlarmOkListener(this));
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//释放唤醒锁
		wakeLock.release();
	}
	
	
}
