/*
 * Shows a box's details read-only. onCreate binds the views and wires the back, QR and rank
 * buttons. When the intent carries a "BoxInfo" extra, it shows the loading view and starts
 * BoxInfoTask for the current user id and that room id. The reply goes to BoxInfoHandler, which is
 * built with this activity, and the view fields are public so it can reach them. With no BoxInfo
 * extra, nothing is requested and the screen stays as laid out.
 */
package com.almefen.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.almefen.model.BoxInfo;
import com.almefen.network.task.BoxInfoTask;
import com.mobile.ktv.chang.R;

import room.model.BoxUserInfo;
import voice.activity.BaseActivity;
import voice.entity.LocalUsers;

/**
 * Read-only box information (from the room menu with the room's BoxInfo): name, introduction,
 * level progress, id, type, photo, tags and rank, loaded with BoxInfoTask (20125).
 */
public class ShowBoxInformation extends BaseActivity {
	public BoxInfo boxInfo;
	/**
	 * Not assigned in onCreate; it stays null until something else sets it.
	 */
	public BoxUserInfo boxUserInfo;
	public ImageView avatarImage;
	public TextView nameText;
	public TextView introText;
	public TextView levelHintText;
	public TextView roomIdText;
	public TextView roomLevelNameText;
	public TextView roomTypeText;
	public TextView nickNameText;
	public TextView rankText;
	public TextView tagView1;
	public TextView tagView2;
	public TextView tagView3;
	public TextView tagView4;
	public TextView tagView5;
	public ProgressBar progressBar;
	public View loadingView;
	/**
	 * Built when the field is initialized, so it exists before onCreate hands it to the task.
	 */
	private Handler infoHandler = new BoxInfoHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_show_box_information);
		avatarImage = (ImageView) findViewById(R.id.box_photo);
		nameText = (TextView) findViewById(R.id.room_name);
		introText = (TextView) findViewById(R.id.room_introduce);
		levelHintText = (TextView) findViewById(R.id.level_hint);
		roomIdText = (TextView) findViewById(R.id.room_id);
		roomLevelNameText = (TextView) findViewById(R.id.room_level_name);
		roomTypeText = (TextView) findViewById(R.id.room_type);
		nickNameText = (TextView) findViewById(R.id.owner_nickname);
		rankText = (TextView) findViewById(R.id.room_rank);
		tagView1 = (TextView) findViewById(R.id.tag1);
		tagView2 = (TextView) findViewById(R.id.tag2);
		tagView3 = (TextView) findViewById(R.id.tag3);
		tagView4 = (TextView) findViewById(R.id.tag4);
		tagView5 = (TextView) findViewById(R.id.tag5);
		progressBar = (ProgressBar) findViewById(R.id.level_progress);
		loadingView = findViewById(R.id.loading);
		findViewById(R.id.back_button).setOnClickListener(new BoxEnterRoomListener(this));
		findViewById(R.id.qrcode_button).setOnClickListener(new BoxQrListener(this));
		findViewById(R.id.rank_button).setOnClickListener(new BoxRankListener(this));
		// Read after the listeners are set, so the buttons work even when the extra is missing.
		boxInfo = (BoxInfo) getIntent().getSerializableExtra("BoxInfo");
		if (boxInfo != null) {
			// Shown before the request starts, so the screen is covered until the reply is
			// handled.
			loadingView.setVisibility(View.VISIBLE);
			new BoxInfoTask(infoHandler, LocalUsers.getCurrentUserId(), boxInfo.roomId).execute(new Object[0]);
		}
	}
}
