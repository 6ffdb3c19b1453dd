package com.almefen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import com.mobile.ktv.chang.R;
import voice.activity.BaseActivity;
import voice.global.GlobalState;

/**
 * 消息中心：我的空间动态、道具消息（带新消息红点），以及各类消息列表入口。
 */
public class MessageListActivity extends BaseActivity {

	View mySpaceRedDot;
	View propsRedDot;
	TextView propsText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_msg);
		mySpaceRedDot = findViewById(R.id.my_space_red_dot);
		propsRedDot = findViewById(R.id.props_red_dot);
		propsText = (TextView) findViewById(R.id.props_text);
		mySpaceRedDot.setVisibility(GlobalState.getPopCount(GlobalState.popNewWorksKey) > 0 ? View.VISIBLE : View.GONE);
		propsRedDot.setVisibility(GlobalState.getPopCount(GlobalState.popNewPropKey) > 0 ? View.VISIBLE : View.GONE);
		findViewById(R.id.my_space_item).setOnClickListener(new MessageListMySpaceClickListener(this));
		findViewById(R.id.props_item).setOnClickListener(new MessageListPropsClickListener(this));
	}
}
