/*
 * Wires the room's bottom buttons for chat, gift, mic order and history to their click listeners,
 * and owns the chat and history panels those buttons open. Given a non-null ListenRoom, the
 * constructor starts a load through LoadHistoryTask when GiftManager holds no display gifts. The
 * reply arrives on dataHandler, a BottomBarHandler, which stores the gifts in GiftManager. The
 * four listeners share lastClickTime as a 300 ms debounce. handleBackPressed, reset and release
 * let the room close the panels and free the gift and history views.
 */
package room.show;

import com.mobile.ktv.chang.R;

import android.os.Handler;
import android.widget.ImageView;

import com.almefen.network.task.LoadHistoryTask;
import room.model.BoxUserInfo;
import room.util.GiftManager;
import voice.entity.LocalUsers;
import voice.global.GlobalState;
import voice.global.LogUtils;
import voice.util.ToastUtil;

/**
 * 房间底部操作区
 */
public final class BottomBar {

	private String logTag = "BottomBar";

	/**
	 * The chat, gift, order and history listeners each ignore a click that comes less than 300 ms
	 * after this value was last set.
	 */
	long lastClickTime = 0; // 上次点击时间

	public ImageView chatButton; // 聊天
	public ImageView giftButton; // 礼物
	public ImageView orderButton; // 排麦
	public ImageView historyButton; // 历史
	public ImageView expandButton; // 展开按钮

	ListenRoom listenRoom;

	public HistoryPanel historyView; // 历史视图

	ChatPanel chatPanel; // 聊天视图

	GiftManager roomDataManager;

	private BoxUserInfo currentUser;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 *            主界面
	 */
	public BottomBar(ListenRoom activity) {
		listenRoom = activity;

		if (listenRoom != null) {

			// Runs only while the GiftManager singleton has a null or empty display list. The user
			// id is the logged-in one, or 0 when logged out.
			roomDataManager = GiftManager.getInstance();
			if (roomDataManager.getDisplayGifts() == null || roomDataManager.getDisplayGifts().size() <= 0) {
				LoadHistoryTask task = new LoadHistoryTask(listenRoom, dataHandler, LocalUsers.isLoggedIn() ? LocalUsers.getCurrentUserId() : 0);
				task.execute();
			}

			// 初始化视图内部变量
			if (listenRoom != null) {
				chatButton = (ImageView) listenRoom.findViewById(R.id.room_chat_button);
				giftButton = (ImageView) listenRoom.findViewById(R.id.room_gift_button);
				orderButton = (ImageView) listenRoom.findViewById(R.id.room_order_button);
				historyButton = (ImageView) listenRoom.findViewById(R.id.room_history_button);
				expandButton = (ImageView) listenRoom.findViewById(R.id.expand_button);

				// Puts the shared order state back to 0. In that state the order button shows the
				// order icon, and a click starts ordering rather than cancelling.
				GlobalState.scrollPosition = 0;
			}

			// The panels are built eagerly here. The chat and history listeners call ensure again,
			// so after release sets historyView to null, the next history click rebuilds it.
			ensureChatPanel();
			ensureHistoryView();

			chatButton.setOnClickListener(new ChatClickListener(this));
			giftButton.setOnClickListener(new GiftClickListener(this));
			orderButton.setOnClickListener(new OrderClickListener(this));
			historyButton.setOnClickListener(new HistoryClickListener(this));
		}

	}

	/**
	 * 加载自己的用户信息
	 */
	public final void loadCurrentUser() {

		// Stores the socketHelper entry for the local user's index in both user fields.
		currentUser = listenRoom.socketHelper.getUser(listenRoom.socketHelper.currentUserIdx);
		fetchedUser = currentUser;

	}

	public final void chatWith(long userIdx, String chatWithName) {
		// Chatting with oneself is refused with a toast. Otherwise only the chat target and input
		// hint change, and the panel's visibility is left as it is.
		if (userIdx == listenRoom.socketHelper.currentUserIdx) { // 自己
			ToastUtil.showToastText(listenRoom, "不能和自己聊天");
		} else {
			chatPanel.setTarget(userIdx, chatWithName);
		}

	}

	/**
	 * 进入聊天控件
	 * 
	 * @param isPublic
	 *            公聊或者私聊
	 * @param m_UserIdx
	 * @param targetName
	 */
	public final void startChat(boolean isPublic, long m_UserIdx, String targetName) {
		LogUtils.logVerbose(logTag, "公聊和私聊--isPublic:" + isPublic + ", toUserIdx:" + m_UserIdx);
		if (chatPanel != null) {
			chatPanel.show(isPublic, m_UserIdx, targetName);
		}
	}

	/**
	 * 释放资源
	 */
	public final void release() {
		// Frees the gift view held by the room and the history panel; the chat panel is kept.
		if (listenRoom != null && listenRoom.giftView != null) {
			listenRoom.giftView.hide();
			listenRoom.giftView = null;
		}
		if (historyView != null) {
			historyView.releasePanel();
			historyView = null;
		}
	}

	public final void ensureChatPanel() {
		if (chatPanel == null) {
			chatPanel = new ChatPanel(listenRoom);
		}
	}

	public final void ensureHistoryView() {
		if (historyView == null) {
			historyView = new HistoryPanel(listenRoom);
		}
	}

	/**
	 * Returns true when the back press was used. An open history panel is closed first. Otherwise
	 * dismissOnBack closes the emoji panel or the input bar, one layer per press. False lets the
	 * activity handle back itself.
	 */
	public final boolean handleBackPressed() {
		boolean catchBack = true;

		LogUtils.logVerbose(logTag, "isCatchBack");
		if (historyView != null) {
			HistoryPanel panel = historyView;
			LogUtils.logVerbose("HistoryView", "isCatchBack");
			if (panel.isHistoryVisible()) {
				panel.hidePanel();
				return catchBack;
			}
		}

		if (chatPanel == null || !chatPanel.dismissOnBack()) {
			catchBack = false;
		}

		return catchBack;
	}

	/**
	 * 切换排麦按钮的状态
	 */
	public final void updateOrderIcon() {
		// Values other than 0 and 1 leave the icon unchanged.
		if (GlobalState.scrollPosition == 0) {
			orderButton.setImageResource(R.drawable.livebox_order);
		} else if (GlobalState.scrollPosition == 1) {
			orderButton.setImageResource(R.drawable.livebox_cancel_order);
		}
	}

	/**
	 * 隐藏聊天面板
	 */
	public final void hideChatPanel() {
		if (chatPanel != null) {
			chatPanel.hide();
		}
	}

	/**
	 * 隐藏演唱历史列表
	 */
	public final void hideHistoryView() {
		if (historyView != null && historyView.isHistoryVisible()) {
			historyView.hidePanel();
		}
	}

	/**
	 * 聊天面板是否在显示
	 * 
	 * @return boolean
	 */
	public final boolean isChatShowing() {
		if (chatPanel == null) {
			return false;
		} else {

			return chatPanel.isShowing();
		}

	}

	/**
	 * Closes the chat panel, any visible gift view and the history panel. It also re-enables the
	 * order button that OrderClickListener disables after a cancel click.
	 */
	public final void reset() { // 重置状态
		hideChatPanel();
		if (listenRoom.giftView != null && listenRoom.giftView.isShowing()) {
			listenRoom.giftView.hide();
		}
		orderButton.setEnabled(true);
		hideHistoryView();

	}

	/**
	 * Declared after the constructor, but as a field initializer it is assigned before the
	 * constructor body runs, so LoadHistoryTask receives a non-null handler.
	 */
	Handler dataHandler = new BottomBarHandler(this);

	private BoxUserInfo fetchedUser;

}
