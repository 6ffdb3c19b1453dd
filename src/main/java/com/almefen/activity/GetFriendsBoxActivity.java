/*
 * Lists the boxes where followed friends are singing. onCreate puts the friend count from the
 * intent into the title, binds the adapter to the friends list and starts BoxRequestTask for the
 * current user's friends' boxes. The Handler receives the reply. Code 20166 wraps each returned
 * BoxInfo into a FriendRoomInfo and refreshes the list; any other code is shown as an error toast.
 * Tapping a row enters the box stored on that row.
 */
package com.almefen.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.almefen.adapter.GetFriendsBoxAdapter;
import com.almefen.model.BoxInfo;
import com.almefen.network.ApiUrls;
import com.almefen.network.task.BoxRequestTask;
import com.mobile.ktv.chang.R;

import java.util.ArrayList;
import java.util.List;

import room.show.ListenRoom;
import voice.activity.BaseActivity;
import voice.chatroom.udp.FriendRoomInfo;
import voice.entity.LocalUsers;
import voice.util.ToastUtil;

/**
 * The boxes where the people the user follows are singing, opened from the box hall's banner.
 * The extra "number" is how many friends the banner counted; the boxes come from
 * getFriendsRoomList (20166). A tap enters the box.
 */
public class GetFriendsBoxActivity extends BaseActivity {
	private List<FriendRoomInfo> friends = new ArrayList<FriendRoomInfo>();
	private GetFriendsBoxAdapter adapter;
	private View loadingView;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The loading view is hidden for success and error replies alike.
			loadingView.setVisibility(View.GONE);
			if (msg.what == 20166) {
				for (BoxInfo box : (List<BoxInfo>) msg.obj) {
					// Only the room id goes into the FriendRoomInfo constructor; the whole BoxInfo
					// is kept in its box field, which the item click passes to enterRoom.
					FriendRoomInfo info = new FriendRoomInfo(0, "", box.roomId);
					info.box = box;
					friends.add(info);
				}
				adapter.notifyDataSetChanged();
			} else {
				ToastUtil.showErrorToast(GetFriendsBoxActivity.this, msg.what);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_get_friends_box_item);
		// Defaults to 0 when the caller passes no count.
		int number = getIntent().getIntExtra("number", 0);
		((TextView) findViewById(R.id.title_text)).setText("您关注的" + number + "位朋友正在包厢唱歌");
		loadingView = findViewById(R.id.loading);
		ListView listView = (ListView) findViewById(R.id.box_list);
		// The adapter reads the same friends list the Handler appends to, so notifyDataSetChanged
		// is enough to show the new rows.
		adapter = new GetFriendsBoxAdapter(this, friends, 0);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ListenRoom.enterRoom(GetFriendsBoxActivity.this, friends.get(position).box);
			}
		});
		findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		loadingView.setVisibility(View.VISIBLE);
		new BoxRequestTask(handler, 20166, ApiUrls.getFriendsRoomListPath, "?uid=" + LocalUsers.getCurrentUserId(),
				BoxRequestTask.RESULT_BOX_LIST).execute(new Object[0]);
	}
}
