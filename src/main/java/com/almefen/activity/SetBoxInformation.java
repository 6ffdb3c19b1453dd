package com.almefen.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.net.URLEncoder;

import com.almefen.model.BoxInfo;
import com.almefen.network.ApiUrls;
import com.almefen.network.task.BoxRequestTask;
import com.mobile.ktv.chang.R;

import app.image.ImageManager;
import voice.activity.BaseActivity;
import voice.entity.LocalUsers;
import voice.global.GlobalState;
import voice.util.BaoHelper;
import voice.util.ToastUtil;

/**
 * The box owner's information editor, opened from the room menu with the room's BoxInfo: name
 * (70000) and notice (70001) editors, up to five tags, the QR code, and save.
 */
public class SetBoxInformation extends BaseActivity {
	public BoxInfo boxInfo;
	public ImageView boxPhotoView;
	public String filteredTag;
	public long lastClickTime;
	public TextView roomNameView;
	public TextView roomIntroduceView;
	public TextView tagView1;
	public TextView tagView2;
	public TextView tagView3;
	public TextView tagView4;
	public TextView tagView5;
	public Dialog tagDialog;
	public EditText tagInput;
	public View tagConfirmButton;
	public View tagCancelButton;
	private Dialog tagInputDialog;
	private Handler saveHandler = new SaveResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_set_box_information);
		boxInfo = (BoxInfo) getIntent().getSerializableExtra("BoxInfo");
		boxPhotoView = (ImageView) findViewById(R.id.box_photo);
		roomNameView = (TextView) findViewById(R.id.room_name);
		roomIntroduceView = (TextView) findViewById(R.id.room_introduce);
		tagView1 = (TextView) findViewById(R.id.tag1);
		tagView2 = (TextView) findViewById(R.id.tag2);
		tagView3 = (TextView) findViewById(R.id.tag3);
		tagView4 = (TextView) findViewById(R.id.tag4);
		tagView5 = (TextView) findViewById(R.id.tag5);
		findViewById(R.id.back_button).setOnClickListener(new ReturnToRoomClickListener(this));
		findViewById(R.id.save_button).setOnClickListener(new DebouncedClickListener(this));
		findViewById(R.id.qrcode_button).setOnClickListener(new QrCodeClickListener(this));
		findViewById(R.id.photo_button).setOnClickListener(new ActionClickListener(this));
		roomNameView.setOnClickListener(new RoomNameEditClickListener(this));
		roomIntroduceView.setOnClickListener(new RoomIntroduceEditClickListener(this));
		// Slots 1 to 3 share one listener, 4 and 5 have their own pairs; a long press deletes a tag.
		tagView1.setOnClickListener(new TagSaveClickListenerOne(this, tagView1, tagView2));
		tagView2.setOnClickListener(new TagSaveClickListenerOne(this, tagView2, tagView3));
		tagView3.setOnClickListener(new TagSaveClickListenerOne(this, tagView3, tagView4));
		tagView4.setOnClickListener(new TagSaveClickListenerTwo(this));
		tagView5.setOnClickListener(new TagSaveClickListenerFour(this));
		tagView1.setOnLongClickListener(new TagPopupLongClickListenerOne(this));
		tagView2.setOnLongClickListener(new TagPopupLongClickListenerTwo(this));
		tagView3.setOnLongClickListener(new TagPopupLongClickListenerThree(this));
		tagView4.setOnLongClickListener(new TagPopupLongClickListenerFour(this));
		tagView5.setOnLongClickListener(new TagPopupLongClickListenerFive(this));
		if (boxInfo != null) {
			showBoxInfo();
		}
	}

	private void showBoxInfo() {
		if (!TextUtils.isEmpty(boxInfo.roomName)) {
			roomNameView.setText(BaoHelper.parseEmoji(boxInfo.roomName, this));
		}
		if (!TextUtils.isEmpty(boxInfo.roomIntroduce)) {
			roomIntroduceView.setText(BaoHelper.parseEmoji(boxInfo.roomIntroduce, this));
		}
		if (!TextUtils.isEmpty(boxInfo.roomPhoto)) {
			ImageManager.getInstance(this).displayImageWithPlaceholder(boxPhotoView, boxInfo.roomPhoto, 5,
					R.drawable.default_avatar);
		}
		TextView[] tagViews = { tagView1, tagView2, tagView3, tagView4, tagView5 };
		String[] tags = TextUtils.isEmpty(boxInfo.roomTag) ? new String[0] : boxInfo.roomTag.split(",");
		for (int i = 0; i < tagViews.length; i++) {
			if (i < tags.length) {
				tagViews[i].setText(tags[i]);
				tagViews[i].setBackgroundResource(R.drawable.button_active);
				tagViews[i].setVisibility(View.VISIBLE);
			} else {
				// The first empty slot stays visible so a tag can be added there.
				tagViews[i].setVisibility(i == tags.length ? View.VISIBLE : View.GONE);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		// The editors leave their text in GlobalState before finishing.
		if (requestCode == 70000 && GlobalState.titleText != null) {
			roomNameView.setText(GlobalState.titleText);
		} else if (requestCode == 70001 && GlobalState.subtitleText != null) {
			roomIntroduceView.setText(GlobalState.subtitleText);
		}
	}

	/** The photo button: the box photo is changed in the room, so the user is told where. */
	public void handleActionClick() {
		ToastUtil.showToastText(this, getString(R.string.BoxPhotoHint));
	}

	/** Sends name, notice and tags; the reply goes to SaveResultHandler (20133 on success). */
	public void saveBoxInformation() {
		if (boxInfo == null) {
			return;
		}
		StringBuilder tags = new StringBuilder();
		TextView[] tagViews = { tagView1, tagView2, tagView3, tagView4, tagView5 };
		for (TextView view : tagViews) {
			String tag = view.getText().toString().trim();
			if (tag.length() > 0) {
				tags.append(tags.length() > 0 ? "," : "").append(tag);
			}
		}
		String query = "?uid=" + LocalUsers.getCurrentUserId() + "&roomid=" + boxInfo.roomId
				+ "&roomname=" + URLEncoder.encode(roomNameView.getText().toString())
				+ "&roomintroduce=" + URLEncoder.encode(roomIntroduceView.getText().toString())
				+ "&roomtag=" + URLEncoder.encode(tags.toString());
		new BoxRequestTask(saveHandler, 20133, ApiUrls.modifyMyselfRoomInfoPath, query, BoxRequestTask.RESULT_BOX)
				.execute(new Void[0]);
	}

	/** Keeps the text in filteredTag, or sets it to null when it holds emoji. */
	public void filterEmoji(String text) {
		filteredTag = hasEmoji(text) ? null : text;
	}

	/** True when the text holds an emoji: a character outside the basic plane or a symbol/dingbat. */
	static boolean hasEmoji(String text) {
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF)) {
				return true;
			}
		}
		return false;
	}


	/** Opens the tag input dialog; its confirm and cancel buttons are wired by the caller. */
	public void showTagInputDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_tag_input, null);
		tagInput = (EditText) view.findViewById(R.id.tag_input);
		tagConfirmButton = view.findViewById(R.id.tag_confirm);
		tagCancelButton = view.findViewById(R.id.tag_cancel);
		tagInputDialog = new Dialog(this);
		tagInputDialog.setContentView(view);
		tagInputDialog.show();
	}

	public void dismissTagInputDialog() {
		if (tagInputDialog != null) {
			tagInputDialog.dismiss();
			tagInputDialog = null;
		}
	}
}
