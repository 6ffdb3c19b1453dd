/*
 * Builds the song panel of a listen room from views already in the room's layout, wires its seven
 * buttons to listener objects that each hold this panel, and redraws it from one HistoryInfo. show
 * stores the song, the viewer id and the history mode, then refreshPanel fills in the name,
 * singer, vote button and follow counter before the panel becomes visible. The listeners and
 * taskHandler read and write the package-private fields (songState, followCount, giftCount,
 * lastClickTime, isFollowLocked) directly, so these fields are state shared across those classes.
 */
package room.show;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.ktv.chang.R;

import room.model.HistoryInfo;
import voice.entity.LocalUsers;
import voice.entity.UserAccounts;

/**
 * The song-detail panel of the room: cover, singer, follow / gift / comment / order buttons and
 * their counters for one history song.
 */
public final class ListenRoomPanel {
	/**
	 * Used for findViewById in the constructor and as the context of the recharge dialog.
	 */
	final ListenRoom listenRoom;
	HistoryInfo historyInfo;
	UserAccounts currentUser;
	/**
	 * Compared with historyInfo.weiboId in refreshPanel to decide isOwnRoom.
	 */
	long currentUserId;
	boolean isOwnRoom;
	boolean isFollowLocked;
	int songState;
	long lastClickTime;
	int followCount;
	int giftCount;
	/**
	 * Field initializers run before the constructor body, so the handler receives this panel
	 * before any view has been looked up.
	 */
	final RoomMessageHandler taskHandler = new RoomMessageHandler(this);
	private final View panelView;
	private final ImageView coverView;
	private final TextView songNameText;
	private final TextView singerText;
	final ImageView songActionButton;
	final TextView followCountText;
	final TextView giftCountText;
	final TextView thirdCountText;
	final TextView fourthCountText;

	/**
	 * The room must already have set a content view holding all these ids; a missing clickable id
	 * gives null and its setOnClickListener call throws.
	 */
	public ListenRoomPanel(ListenRoom room) {
		listenRoom = room;
		panelView = room.findViewById(R.id.room_song_panel);
		coverView = (ImageView) room.findViewById(R.id.room_song_cover);
		songNameText = (TextView) room.findViewById(R.id.room_song_name);
		singerText = (TextView) room.findViewById(R.id.room_song_singer);
		songActionButton = (ImageView) room.findViewById(R.id.room_song_action);
		followCountText = (TextView) room.findViewById(R.id.room_song_follow_count);
		giftCountText = (TextView) room.findViewById(R.id.room_song_gift_count);
		thirdCountText = (TextView) room.findViewById(R.id.room_song_comment_count);
		fourthCountText = (TextView) room.findViewById(R.id.room_song_order_count);
		songActionButton.setOnClickListener(new SongActionClickListener(this));
		room.findViewById(R.id.room_song_follow).setOnClickListener(new FollowClickListener(this));
		room.findViewById(R.id.room_song_gift).setOnClickListener(new SendGiftClickListener(this));
		room.findViewById(R.id.room_song_comment).setOnClickListener(new CommentClickListener(this));
		room.findViewById(R.id.room_song_order).setOnClickListener(new OrderSongClickListener(this));
		room.findViewById(R.id.room_song_space).setOnClickListener(new OpenSpaceClickListener(this));
		room.findViewById(R.id.room_song_refresh).setOnClickListener(new RefreshClickListener(this));
	}

	/** Shows the panel for a song; mode is the history tab it came from and becomes songState. */
	public final void show(HistoryInfo song, long userId, Bitmap cover, int mode) {
		historyInfo = song;
		currentUserId = userId;
		songState = mode;
		// A null cover keeps whatever image is already shown, so reopening for another song
		// without a bitmap still shows the earlier cover.
		if (cover != null) {
			coverView.setImageBitmap(cover);
		}
		// Redrawing before making the panel visible keeps the previous song's text from flashing.
		refreshPanel();
		panelView.setVisibility(View.VISIBLE);
	}

	public final void hide() {
		panelView.setVisibility(View.GONE);
	}

	/** Redraws the panel from historyInfo and the signed-in account. */
	public final void refreshPanel() {
		// Refreshed before the null check, so the sign-in state is current even when there is no
		// song yet.
		currentUser = LocalUsers.isLoggedIn() ? LocalUsers.getInstance().currentUser : null;
		// Also guards refreshSongState, which reads historyInfo.voteStatus and would throw on a
		// null song.
		if (historyInfo == null) {
			return;
		}
		// For example weiboId 42 with currentUserId 42 gives true; any other id gives false.
		isOwnRoom = historyInfo.weiboId == currentUserId;
		songNameText.setText(historyInfo.musicName);
		singerText.setText(historyInfo.userNickname);
		refreshSongState(this);
		refreshFollowState(this);
	}

	/** The follow counter shows only when someone follows. */
	public static void refreshFollowState(ListenRoomPanel panel) {
		// INVISIBLE keeps the counter's space, so the row does not shift; a count of 0 hides it, 3
		// shows "3".
		panel.followCountText.setVisibility(panel.followCount > 0 ? View.VISIBLE : View.INVISIBLE);
		panel.followCountText.setText(String.valueOf(panel.followCount));
	}

	/** Vote button: "2" withdraws the user's vote, "1" votes. */
	static void refreshSongState(ListenRoomPanel panel) {
		// Any nonzero voteStatus counts as already voted.
		if (panel.historyInfo.voteStatus != 0) {
			setSongButton(panel, R.drawable.listen_room_song_vote, "2");
		} else {
			setSongButton(panel, R.drawable.listen_room_song_nor, "1");
		}
	}

	static void setSongButton(ListenRoomPanel panel, int imageRes, String tag) {
		panel.songActionButton.setImageResource(imageRes);
		// Image and tag are always set together, so the drawn state and the tag the click handler
		// can read stay in step.
		panel.songActionButton.setTag(tag);
	}

	/** Too few coins: offer the recharge page. */
	static void showRechargeHint(ListenRoomPanel panel) {
		// Built on the room activity, so the dialog opens over the room screen; the cancel
		// button's listener also holds the panel.
		new AlertDialog.Builder(panel.listenRoom)
				.setMessage(R.string.coins_not_enough)
				.setPositiveButton(R.string.recharge, new RechargeClickListener(panel))
				.setNegativeButton(R.string.cancel, new NoOpDialogClickListener(panel))
				.show();
	}
}
