package com.almefen.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;

import com.mobile.ktv.chang.R;

import java.util.Timer;

import voice.activity.BaseActivity;
import voice.global.GlobalState;
import voice.util.ToolUtil;

/**
 * Edits the box notice (introduction). The current text comes in "roomintroduce"; the saved
 * text goes back through GlobalState.subtitleText with RESULT_OK (request 70001).
 */
public class SetBoxInformationNotice extends BaseActivity {
	public EditText noticeEdit;
	/**
	 * Created on the main thread with the activity, so the timer thread can post UI work through
	 * it.
	 */
	private Handler uiHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_set_box_information_notice);
		noticeEdit = (EditText) findViewById(R.id.notice_edit);
		String notice = getIntent().getStringExtra("roomintroduce");
		if (notice != null) {
			noticeEdit.setText(notice);
			// The cursor goes to the end of the current notice.
			noticeEdit.setSelection(notice.length());
		}
		findViewById(R.id.back_button).setOnClickListener(new NoticeCloseListener(this));
		findViewById(R.id.save_button).setOnClickListener(new NoticeSaveListener(this));
		// Delayed 500 ms so the field is laid out before the keyboard opens.
		new Timer().schedule(new NoticeRefreshTask(this), 500);
	}

	/** Runs on the timer thread: opens the keyboard on the notice field. */
	public void refreshSubtitle() {
		// Views may only be touched on the main thread, so the call is posted.
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				ToolUtil.showKeyboard(SetBoxInformationNotice.this, noticeEdit);
			}
		});
	}

	public boolean isEmojiOrSpecialChar(String text) {
		return SetBoxInformation.hasEmoji(text);
	}

	/** True when the notice holds a sensitive word or pattern. */
	public boolean checkSubtitle(String text) {
		// Either check alone is enough to reject the notice.
		return GlobalState.containsSensitiveWord(text) || GlobalState.matchesSensitivePattern(text);
	}
}
