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
 * Edits the box name. The current name comes in "roomname"; the saved name goes back through
 * GlobalState.titleText with RESULT_OK (request 70000 of SetBoxInformation).
 */
public class SetBoxInformationName extends BaseActivity {
	public EditText nameEdit;
	/**
	 * Created with the activity on the main thread, so runnables posted from the timer thread run
	 * there.
	 */
	private Handler uiHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_set_box_information_name);
		nameEdit = (EditText) findViewById(R.id.name_edit);
		String name = getIntent().getStringExtra("roomname");
		if (name != null) {
			nameEdit.setText(name);
			// The cursor goes to the end of the current name.
			nameEdit.setSelection(name.length());
		}
		findViewById(R.id.back_button).setOnClickListener(new ExitClickListener(this));
		findViewById(R.id.save_button).setOnClickListener(new BoxNameSaveListener(this));
		// The keyboard is opened once the screen has been laid out.
		new Timer().schedule(new NameCheckTimerTask(this), 500);
	}

	/** Runs on the timer thread: opens the keyboard on the name field. */
	public void handleTimerTask() {
		// Views may only be touched on the main thread, so the call is posted.
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				ToolUtil.showKeyboard(SetBoxInformationName.this, nameEdit);
			}
		});
	}

	/**
	 * This is the same test as the tag filter: surrogates, or U+2600 to U+27BF.
	 */
	public boolean isEmojiOrSpecialChar(String text) {
		return SetBoxInformation.hasEmoji(text);
	}

	/** True when the name holds a sensitive word or pattern. */
	public boolean checkBoxName(String text) {
		// Either check alone is enough to reject the name.
		return GlobalState.containsSensitiveWord(text) || GlobalState.matchesSensitivePattern(text);
	}
}
