/*
 * Push-notification settings screen with on/off switches for five kinds of push and two buttons
 * that open further settings screens. Each switch image is set from the matching flag in the
 * shared AppStatus.pushSettings, and a tap flips both the image and the flag. A single click
 * method handles every view, dispatching on its id.
 */
package com.almefen.activity;

import com.mobile.ktv.chang.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import voice.activity.BaseActivity;
import voice.global.AppStatus;

public class PushActivity extends BaseActivity implements android.view.View.OnClickListener {
	private RelativeLayout backLayout;
	private TextView titleText;
	private ImageView messageToggle;
	private ImageView followToggle;
	private ImageView commentToggle;
	private ImageView visitToggle;
	private ImageView likeToggle;
	private Button newWorkButton;
	private Button recommendListButton;
	private RelativeLayout progressLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.push_activity);
		backLayout = (RelativeLayout) findViewById(R.id.title_back_layout);
		progressLayout = (RelativeLayout) findViewById(R.id.dialog_loading);
		titleText = (TextView) findViewById(R.id.title);
		messageToggle = (ImageView) findViewById(R.id.push_setting_msg);
		commentToggle = (ImageView) findViewById(R.id.push_setting_comment);
		followToggle = (ImageView) findViewById(R.id.push_setting_follow);
		likeToggle = (ImageView) findViewById(R.id.push_setting_like);
		visitToggle = (ImageView) findViewById(R.id.push_setting_visit);
		newWorkButton = (Button) findViewById(R.id.push_setting_newwork);
		recommendListButton = (Button) findViewById(R.id.push_setting_recommend_list);
		messageToggle.setOnClickListener(this);
		followToggle.setOnClickListener(this);
		commentToggle.setOnClickListener(this);
		likeToggle.setOnClickListener(this);
		visitToggle.setOnClickListener(this);
		newWorkButton.setOnClickListener(this);
		recommendListButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		progressLayout.setVisibility(View.GONE);
		titleText.setText(R.string.push_title);
		// A flag value of 1 shows the on image; any other value shows the off image.
		messageToggle.setImageResource(AppStatus.pushSettings.messagePush == 1 ? R.drawable.switch_on : R.drawable.switch_off);
		commentToggle.setImageResource(AppStatus.pushSettings.commentPush == 1 ? R.drawable.switch_on : R.drawable.switch_off);
		followToggle.setImageResource(AppStatus.pushSettings.followPush == 1 ? R.drawable.switch_on : R.drawable.switch_off);
		likeToggle.setImageResource(AppStatus.pushSettings.likePush == 1 ? R.drawable.switch_on : R.drawable.switch_off);
		visitToggle.setImageResource(AppStatus.pushSettings.visitPush == 1 ? R.drawable.switch_on : R.drawable.switch_off);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_back_layout:
			finish();
			break;
		case R.id.push_setting_msg:
			// The image is chosen from the value before it is flipped, so image and flag stay in
			// step. For example, messagePush 1 shows switch_off and becomes 0. Any value other
			// than 1 becomes 1. This class only changes the in-memory field and stores it nowhere
			// else.
			messageToggle.setImageResource(AppStatus.pushSettings.messagePush == 1 ? R.drawable.switch_off : R.drawable.switch_on);
			AppStatus.pushSettings.messagePush = (AppStatus.pushSettings.messagePush==1?0:1);
			break;
		case R.id.push_setting_comment:
			commentToggle.setImageResource(AppStatus.pushSettings.commentPush == 1 ? R.drawable.switch_off : R.drawable.switch_on);
			AppStatus.pushSettings.commentPush = (AppStatus.pushSettings.commentPush==1?0:1);
			break;
		case R.id.push_setting_follow:
			followToggle.setImageResource(AppStatus.pushSettings.followPush == 1 ? R.drawable.switch_off : R.drawable.switch_on);
			AppStatus.pushSettings.followPush = (AppStatus.pushSettings.followPush==1?0:1);
			break;
		case R.id.push_setting_like:
			likeToggle.setImageResource(AppStatus.pushSettings.likePush== 1 ? R.drawable.switch_off : R.drawable.switch_on);
			AppStatus.pushSettings.likePush = (AppStatus.pushSettings.likePush==1?0:1);
			break;
		case R.id.push_setting_visit:
			visitToggle.setImageResource(AppStatus.pushSettings.visitPush == 1 ? R.drawable.switch_off : R.drawable.switch_on);
			AppStatus.pushSettings.visitPush = (AppStatus.pushSettings.visitPush==1?0:1);
			break;
		case R.id.push_setting_newwork:
			// These two entries open their own activities instead of toggling a flag.
			startActivity(new Intent(this,PushNewWorkActivity.class));
			break;
		case R.id.push_setting_recommend_list:
			startActivity(new Intent(this,PushRecommendListActivity.class));
			break;
		default:
			break;
		}
	}
}
