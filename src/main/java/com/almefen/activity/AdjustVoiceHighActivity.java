/*
 * Builds the advanced voice-adjust screen on the adjust voice that an already-open AdjustActivity
 * holds, so both screens work on the same AdjustVoice object.
 */
package com.almefen.activity;

import com.mobile.ktv.chang.R;

import android.os.Bundle;

import music.adjust.AdjustVoice;

import room.show.AdjustActivity;

import voice.activity.BaseActivity;
import voice.global.AppStatus;

/**
 *	调音高级页面
 */
public class AdjustVoiceHighActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.view_voice_effect);
		
		// AppStatus keeps open activities by name. If AdjustActivity is not there, no panel is
		// built and the layout stays unbound.
		AdjustActivity _AdjustActivity = (AdjustActivity) AppStatus.getActivity("AdjustActivity");
		if(_AdjustActivity != null)
		{
			AdjustVoice _AdjustVoice = _AdjustActivity.adjustVoice;
			music.adjust.AdjustVoiceHighPanel _VoiceEffectPanel =  new music.adjust.AdjustVoiceHighPanel(this,findViewById(R.id.view_voice_effect),_AdjustVoice);
		}
				 
	}	
	
}
