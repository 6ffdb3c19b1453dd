/*
 * Second step of creating a box. It fills the level name, max number and coin of the BoxInfo
 * extra, and keeps its id in boxId for the next-button listener.
 */
package com.almefen.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.almefen.model.BoxInfo;
import com.mobile.ktv.chang.R;

import voice.activity.BaseActivity;

/**
 * Create a box, step 2: describes the chosen box kind ("CreateBoxConditionInfo") and passes its
 * id on to the message step.
 */
public class CreateBoxIntroduceActivity extends BaseActivity {
	/**
	 * Stays 0 when the extra is missing.
	 */
	public int boxId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_create_box_introduce);
		BoxInfo condition = (BoxInfo) getIntent().getSerializableExtra("CreateBoxConditionInfo");
		// Without the extra, the texts keep their layout values but both buttons are still wired.
		if (condition != null) {
			boxId = condition.id;
			((TextView) findViewById(R.id.box_level_name)).setText(condition.roomLevelName);
			((TextView) findViewById(R.id.box_max_number)).setText("" + condition.maxNumber);
			((TextView) findViewById(R.id.box_coin)).setText("" + condition.coin);
		}
		findViewById(R.id.back_button).setOnClickListener(new CreateBoxIntroBackListener(this));
		findViewById(R.id.next_button).setOnClickListener(new CreateBoxIntroNextListener(this));
	}
}
