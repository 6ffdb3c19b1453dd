package room.show;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.almefen.model.BoxInfo;
import com.mobile.ktv.chang.R;

import room.util.ChatManager;
import room.util.EnterRoomManager;
import room.util.MicManager;
import room.util.RoomCallback;
import room.util.RoomTopController;
import room.util.SocketHelper;
import room.util.UserActionPanel;
import room.util.UserListManager;
import voice.activity.BaseActivity;
import voice.global.GlobalState;

/**
 * The live room screen: connects to the room of GlobalState.currentBoxInfo and hosts its chat, mic
 * queue, gifts and panels.
 */
public class ListenRoom extends BaseActivity {
	/** Broadcast action of the room events that RoomEventReceiver handles (int extra "what"). */
	public static final String ACTION_ROOM_EVENT = "room.show.ListenRoom.EVENT";
	/** Set by the stage controller while the room plays a history song instead of the live mic. */
	public static boolean inListenMode = false;

	public DisplayMetrics displayMetrics;
	public BoxInfo roomInfo;
	public SocketHelper socketHelper;
	public RoomCallback roomCallback;
	public EnterRoomManager enterRoomManager;
	public ChatManager chatManager;
	public MicManager micManager;
	public UserListManager userListManager;
	public ChatPanel chatPanel;
	public BottomBar bottomBar;
	public GiftView giftView;
	public RedPacketManager redPacketManager;
	public HistoryPanel historyPanel;
	public ListenRoomPanel roomPanel;
	public UserActionPanel userActions;
	public RoomTopController topController;
	public ShowToolbar toolbar;
	public View bgView;
	public View rootLayout;
	private View loadingView;
	private RoomEventReceiver eventReceiver;
	public boolean isExiting = false;
	public boolean giftSent = false;
	private boolean historyShown = false;
	private boolean inBackground = false;

	/** Opens the room of boxInfo, leaving the room the user is in if it is another one. */
	public static void enterRoom(Activity activity, BoxInfo boxInfo) {
		ListenRoom current = GlobalState.currentListenRoom;
		// Only a different room is left; opening the room already shown keeps its connection.
		// exitRoom clears currentListenRoom before the new screen starts.
		if (current != null && current.roomInfo != null && current.roomInfo.roomId != boxInfo.roomId) {
			current.exitRoom();
		}
		// onCreate reads the room from GlobalState, so this must be set before the screen starts.
		GlobalState.currentBoxInfo = boxInfo;
		activity.startActivity(new Intent(activity, ListenRoom.class));
	}

	/** Brings the room the user is in back to the front. */
	public static void returnToRoom(Activity activity) {
		Intent intent = new Intent(activity, ListenRoom.class);
		// Reuses the room screen already in the task; a fresh one would run onCreate and enter the
		// room again.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_room);
		// The screen stays on for as long as the room is shown.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		displayMetrics = getResources().getDisplayMetrics();
		roomInfo = GlobalState.currentBoxInfo;
		// enterRoom looks here to leave this room before opening another.
		GlobalState.currentListenRoom = this;
		rootLayout = findViewById(R.id.room_root);
		bgView = findViewById(R.id.room_bg);
		loadingView = findViewById(R.id.room_loading);
		findViewById(R.id.room_close).setOnClickListener(new ListenRoomClickListener(this));
		socketHelper = new SocketHelper();
		roomCallback = new ListenRoomCallback(this);
		chatManager = new ChatManager(this);
		micManager = new MicManager(this);
		userListManager = new UserListManager(this);
		bottomBar = new BottomBar(this);
		// Both panels come from bottomBar, so it has to be built first.
		chatPanel = bottomBar.chatPanel;
		historyPanel = bottomBar.historyView;
		topController = new RoomTopController(this, roomInfo, null);
		userActions = new UserActionPanel(this, roomInfo, null);
		toolbar = new ShowToolbar(this);
		eventReceiver = new RoomEventReceiver(this, (byte) 0);
		// Registered here and unregistered in onDestroy; the two must stay paired.
		registerReceiver(eventReceiver, new IntentFilter(ACTION_ROOM_EVENT));
		enterRoomManager = new EnterRoomManager(this);
		// Entering comes last, after every manager and panel is built.
		enterRoomManager.enterRoom();
	}

	@Override
	protected void onResume() {
		super.onResume();
		inBackground = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		inBackground = true;
	}

	@Override
	protected void onDestroy() {
		// The null check and reset keep a second unregister from throwing.
		if (eventReceiver != null) {
			unregisterReceiver(eventReceiver);
			eventReceiver = null;
		}
		// A newer room screen may already stand here; only this screen's own entry is cleared.
		if (GlobalState.currentListenRoom == this) {
			GlobalState.currentListenRoom = null;
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		exitRoom();
	}

	/** The close button leaves the room. */
	final void handleClick() {
		exitRoom();
	}

	public final void hideLoading() {
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
	}

	/** Logs out of the room, closes the socket and the screen. */
	public final void exitRoom() {
		// Back, the close button and enterRoom all land here; the flag makes the release and
		// finish happen once.
		if (isExiting) {
			return;
		}
		isExiting = true;
		if (enterRoomManager != null) {
			enterRoomManager.release();
		}
		if (GlobalState.currentListenRoom == this) {
			GlobalState.currentListenRoom = null;
		}
		finish();
	}

	/** True while the user holds the singing mic. */
	public final boolean isBusy() {
		// Without the index check, a user with no seat (index 0) would match an empty mic (also
		// 0).
		return socketHelper != null && socketHelper.currentUserIdx > 0
				&& socketHelper.micUserIdx == socketHelper.currentUserIdx;
	}

	/** True when the room has muted the user's chat. */
	public final boolean isMuted() {
		return socketHelper != null && socketHelper.mutedUserIdxs.contains(socketHelper.currentUserIdx);
	}

	/** Panel actions are refused once the user is leaving the room. */
	public final boolean isOperationBlocked() {
		return isExiting;
	}

	public final boolean isBackground() {
		return inBackground;
	}

	/** Before the room login succeeds the user only looks at the room. */
	public final boolean isPreviewMode() {
		// No manager yet counts as preview too.
		return enterRoomManager == null || !enterRoomManager.isLinked();
	}

	public final void setHistoryShown(boolean shown) {
		historyShown = shown;
	}

	public final void closeHistoryPanel() {
		// Only hides when setHistoryShown marked the panel as shown.
		if (historyPanel != null && historyShown) {
			historyPanel.hidePanel();
		}
	}

	/** Opens the room menu of the stage. */
	public final void showRoomController() {
		// Built on first use, then reused for every later opening.
		if (topController.panel == null) {
			topController.panel = new RoomMenuPopup(this, roomInfo);
		}
		topController.panel.show();
	}
}
