/*
 * Message centre. It shows red dots for new space works and props from GlobalState's pop counts,
 * and a list of message kinds fetched by WorkCommentTask on every resume. MessageListHandler
 * passes the returned kinds to showMessages. A tapped row goes through
 * MessageListItemClickListener to openMessages, which zeroes that kind's new-message count,
 * refreshes the pop messages and starts the screen for that kind.
 */
package com.almefen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.almefen.adapter.MessageAdapter;
import com.almefen.model.Message2;
import com.almefen.network.task.WorkCommentTask;
import com.mobile.ktv.chang.R;

import java.util.ArrayList;
import java.util.List;

import voice.activity.BaseActivity;
import voice.activity.MySpace;
import voice.activity.WorkMsgComment;
import voice.entity.LocalUsers;
import voice.global.GlobalState;

/**
 * 消息中心：我的空间动态、道具消息（带新消息红点），以及各类消息（作品评论、回复、系统、升级、收益、
 * 已发送喇叭）的列表，点一类进入它的消息。
 */
public class MessageListActivity extends BaseActivity {

	View mySpaceRedDot;
	View propsRedDot;
	TextView propsText;
	ListView messageList;
	MessageAdapter adapter;
	final List<Message2> messages = new ArrayList<Message2>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_msg);
		mySpaceRedDot = findViewById(R.id.my_space_red_dot);
		propsRedDot = findViewById(R.id.props_red_dot);
		propsText = (TextView) findViewById(R.id.props_text);
		// A dot shows only when its saved count is above zero; both dots are set once here and not
		// updated in onResume.
		mySpaceRedDot.setVisibility(GlobalState.getPopCount(GlobalState.popNewWorksKey) > 0 ? View.VISIBLE : View.GONE);
		propsRedDot.setVisibility(GlobalState.getPopCount(GlobalState.popNewPropKey) > 0 ? View.VISIBLE : View.GONE);
		findViewById(R.id.my_space_item).setOnClickListener(new MessageListMySpaceClickListener(this));
		findViewById(R.id.props_item).setOnClickListener(new MessageListPropsClickListener(this));
		messageList = (ListView) findViewById(R.id.message_list);
		adapter = new MessageAdapter(this, messages);
		messageList.setAdapter(adapter);
		messageList.setOnItemClickListener(new MessageListItemClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on each resume, so the kinds and their counts are fetched again after returning
		// from a kind's screen.
		new WorkCommentTask(new MessageListHandler(this), LocalUsers.getCurrentUserId(), false).execute();
	}

	/** The message kinds as the server lists them (0x4EA0). */
	void showMessages(List<Message2> list) {
		// The list is refilled in place rather than replaced, because the adapter holds this same
		// list object.
		messages.clear();
		messages.addAll(list);
		adapter.notifyDataSetChanged();
	}

	/** Opens a kind of message: comments, replies and sent horns have their own screens. */
	void openMessages(Message2 message) {
		Intent intent;
		// The count is cleared before the screen opens; kinds 7 and 8 share the earnings key, so
		// opening either clears it for both.
		String countKey = newCountKey(message.category);
		if (countKey != null) {
			GlobalState.savePopCount(0, countKey);
		}
		// For example, kind 1 opens MyCommentsActivity, while kind 3, which has no own screen,
		// opens MessageMoreActivity with msgType 3.
		switch (message.category) {
		case 1:
			intent = new Intent(this, MyCommentsActivity.class);
			break;
		case 11:
			intent = new Intent(this, WorkMsgComment.class);
			break;
		case 10:
			intent = new Intent(this, LabaHistoryActivity.class);
			break;
		default:
			intent = new Intent(this, MessageMoreActivity.class);
			intent.putExtra("msgType", message.category);
			break;
		}
		GlobalState.refreshPopMessages();
		startActivity(intent);
	}

	/** The new-message count that MessageAdapter shows on a kind's row; null for a kind without one. */
	private static String newCountKey(int category) {
		// Kind 10 and any number not listed return null, so opening them leaves every count
		// unchanged.
		switch (category) {
		case 1:
			return GlobalState.popNewCommentMsgKey;
		case 11:
			return GlobalState.popNewReplyCommentMsgKey;
		case 2:
			return GlobalState.popNewRoomUpMsgKey;
		case 3:
			return GlobalState.popNewSysMsgKey;
		case 4:
			return GlobalState.popNewUserUpMsgKey;
		case 7:
		case 8:
			return GlobalState.popNewEarningsMsgKey;
		default:
			return null;
		}
	}
}
