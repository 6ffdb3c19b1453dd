/*
 * Dialog for giving one prop to another user by id, with a count stepper and a user search.
 * showProps loads the prop, turns its type code string into propsType and roomOnlyFlag, and
 * registers the dialog with PropsManager. The count fields and package-level views are shared with
 * the click listeners, and PropsSendHandler fills the suggestion popup from search results.
 * sendProps checks the room restriction and the id, turns on the loading overlay and passes the
 * send to PropsManager, whose handler later closes the dialog or clears the overlay.
 */
package voice.propsbag;

import com.mobile.ktv.chang.R;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

import com.almefen.network.NetUtils;
import com.almefen.network.task.PropsSendTask;

import room.model.BoxUserInfo;
import room.util.SocketHelper;

import voice.adapter.IdAdapter;
import voice.entity.LocalUsers;
import voice.entity.Prop;
import voice.entity.UserAccounts;
import voice.entity.UserIdItem;
import voice.global.AppStatus;
import voice.global.GlobalState;
import voice.global.LogUtils;
import voice.util.ToastUtil;

public final class PropsSendDialog extends Dialog {

	private String propsName;

	private Button closeButton;

	private Button searchButton;

	private Button sendButton;

	EditText idInput;

	private TextView titleView;

	private TextView detailView;

	private Button decrementButton;

	private Button incrementButton;

	TextView countView;

	/**
	 * 当前选中道具
	 */
	Prop props;

	/**
	 * 最大赠送数量
	 */
	int maxCount = 99;

	/**
	 * 当前赠送数量
	 */
	int count = 1;

	/**
	 * Ranges from 0 to 3, read from the first two-character group of props_type; used as both the
	 * send type and the search type.
	 */
	int propsType;

	/**
	 * 房间特权 1=房间限定
	 */
	int roomOnlyFlag;

	/**
	 * Shown by setLoading(true) while a search or a send is in progress.
	 */
	private View overlayView;

	/**
	 * 搜索建议列表
	 */
	ListView suggestionList;

	/**
	 * 搜索建议列表弹出相关
	 */
	PopupWindow suggestionPopup;

	/**
	 * Built by PropsSendHandler from each non-empty search result list.
	 */
	IdAdapter userAdapter;

	/**
	 * The last search task started; dismiss cancels it.
	 */
	PropsSendTask sendTask;

	/**
	 * 父窗口
	 */
	public PropsDialog parent;

	/**
	 * Receives search results, both room matches and server replies, on the dialog's thread.
	 */
	Handler handler = new PropsSendHandler(this);

	/**
	 * It registers with PropsManager first so send results can close it. propsType and
	 * roomOnlyFlag are reset to 0 before being read from the new prop's type fields.
	 */
	public final void showProps(Prop props_) {
		props = props_;
		PropsManager.getInstance().setSendDialog(this);
		propsName = NetUtils.cleanText(props_.props_name);
		// maxCount becomes the prop's stock and caps CountIncrementListener; count is not reset
		// here and starts at 1 only when the dialog is built.
		maxCount = props_.props_num;
		titleView.setText(getContext().getString(R.string.props_title,
				propsName, maxCount));
		detailView.setText(NetUtils.cleanText(props_.props_detail));
		// For example, props_type "0201..." gives "02" here, so propsType is 2; a null or
		// too-short string gives null and leaves it at 0.
		String type = PropsUtils.substringAt(props_.props_type, 1);
		propsType = 0;
		roomOnlyFlag = 0;
		if ("01".equals(type)) {
			propsType = 1;
		} else if ("02".equals(type)) {
			propsType = 2;
		} else if ("03".equals(type)) {
			propsType = 3;
		}
		// The third group, characters 4 to 5, equal to "01" marks the prop as room-only; for
		// example "020101" sets roomOnlyFlag to 1.
		if ("01".equals(PropsUtils.substringAt(props_.props_type, 3))) {
			roomOnlyFlag = 1;
		}
		this.show();
	}

	public PropsSendDialog(PropsDialog detailDialog) {
		super(detailDialog.getContext(), R.style.idSuggestionDialog);
		setContentView(R.layout.props_id);
		parent = detailDialog;
		Window window = getWindow(); // 得到对话框
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.gravity = Gravity.CENTER;
		window.setAttributes(wl);
		this.setCanceledOnTouchOutside(true);

		titleView = (TextView) findViewById(R.id.props_id_name);
		countView = (TextView) findViewById(R.id.props_num);
		detailView = (TextView) findViewById(R.id.props_id_detail);
		incrementButton = (Button) findViewById(R.id.num_increase_btn);
		decrementButton = (Button) findViewById(R.id.num_decrease_btn);
		closeButton = (Button) findViewById(R.id.props_id_close_btn);
		sendButton = (Button) findViewById(R.id.props_id_send_btn);
		searchButton = (Button) findViewById(R.id.search_btn);
		idInput = (EditText) findViewById(R.id.id);

		overlayView = findViewById(R.id.overlay);

		// Shows the starting count of 1 before any click.
		countView.setText("" + count);
		incrementButton.setOnClickListener(new CountIncrementListener(this));
		decrementButton.setOnClickListener(new CountDecrementListener(this));
		searchButton.setOnClickListener(new ConfirmClickListener(this));
		sendButton.setOnClickListener(new ApplyClickListener(this));
		closeButton.setOnClickListener(new DismissClickListener(this));
		overlayView.setOnClickListener(new EmptyClickListener(this));

		// The suggestion list lives in a popup anchored under idInput, not in the layout.
		suggestionList = new ListView(getContext());
		suggestionList.setCacheColorHint(0);
		suggestionList.setSelector(R.drawable.list_selector);
		suggestionList.setDivider(null);
		suggestionList.setFadingEdgeLength(0);
		suggestionList.setBackgroundResource(R.drawable.users_dialog_bg_u);
		Resources rs = getContext().getResources();
		// The popup is 115 by 138 dp, converted to pixels for the screen density.
		int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				115, rs.getDisplayMetrics());
		int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				138, rs.getDisplayMetrics());
		suggestionPopup = new PopupWindow(suggestionList, width,
				height);
		
		// Transparent background; with outside-touchable and focusable set, the popup takes focus
		// and reacts to touches outside it.
		suggestionPopup.setBackgroundDrawable(new ColorDrawable(0));
		suggestionPopup.setOutsideTouchable(true);
		suggestionPopup.setFocusable(true);
		suggestionList.setOnItemClickListener(new PropsItemClickListener(this));
	}

	/**
	 * 赠送当前道具给输入的用户
	 */
	void sendProps() {
		// Room-only props need a current room before the id is checked at all.
		if (roomOnlyFlag == 1 && GlobalState.currentListenRoom == null) {
			ToastUtil.showToastText(getContext(), "该道具仅在包厢内使用！");
		} else {
			String id = idInput.getText().toString().trim();
			if (!id.equals("")) {
				// Accepts 2 to 18 digits with no leading zero: "123" passes, while "7" and "0123"
				// fail; 18 digits always fit in a long.
				if (id.matches("^[1-9]\\d{1,17}")) {
					long toUserId = Long.valueOf(id);
					UserAccounts user = LocalUsers.getInstance().currentUser;
					LogUtils.logError("TTT", "uid==" + user.idx + "---id=" + toUserId);
					LogUtils.logError("TTT", "type==" + props.props_propstype);
					// Prop type 1 cannot target the current user's own idx.
					if (props.props_propstype == 1 && user.idx == toUserId) {
						ToastUtil.showToastText(AppStatus.getAppContext(), "该道具不能对自己使用！");
					} else {
						// The overlay stays on until PropsManagerHandler's default branch clears
						// it or a result closes the dialog.
						setLoading(true);
						// propsType goes as the send type, and props_propstype selects the
						// transport in PropsManager.
						PropsManager.getInstance().sendProps(props.props_id,
								propsType, toUserId, count, props.props_propstype);
					}
				} else {
					ToastUtil.showToastRes(getContext(), R.string.props_id_invalid);
				}
			} else {
				ToastUtil.showToastRes(getContext(), R.string.props_id_empty);
			}
		}
	}

	/**
	 * 搜索用户
	 */
	void searchUser() {
		// The overlay turns off on the empty-keyword path, after a room match, or when
		// PropsSendHandler handles the server reply.
		setLoading(true);
		String keyword = idInput.getText().toString().trim();
		if (keyword.equals("")) {
			ToastUtil.showToastRes(getContext(), R.string.props_search_empty);
			setLoading(false);
		} else {
			// Only room-only type 1 props inside a room search the room's users first.
			if (roomOnlyFlag == 1 && propsType == 1
					&& GlobalState.currentListenRoom != null) {
				// 先在当前房间的用户中查找
				boolean found = false;
				if (GlobalState.currentListenRoom != null) {
					SocketHelper helper = GlobalState.currentListenRoom.socketHelper;
					if (helper != null) {
						ArrayList<UserIdItem> list = new ArrayList<UserIdItem>();
						for (Map.Entry<Long, BoxUserInfo> entry : helper.usersById.entrySet()) {
							BoxUserInfo roomUser = entry.getValue();
							// A user matches if the keyword is a substring of the user id digits
							// or of the nickname.
							if (!("" + roomUser.userId).contains(keyword)
									&& !roomUser.nickname.contains(keyword)) {
								continue;
							}
							UserIdItem item = new UserIdItem();
							item.userIdx = roomUser.userId;
							item.nickName = roomUser.nickname;
							item.type = 1;
							list.add(item);
						}
						// Room matches are posted as code 20237, so PropsSendHandler shows them in
						// the suggestion popup.
						if (list.size() > 0) {
							Message msg = handler.obtainMessage();
							msg.what = 20237;
							msg.obj = list;
							handler.sendMessage(msg);
							found = true;
						}
					}
				}
				// With no room match, the search falls through to the server below.
				if (found) {
					setLoading(false);
					return;
				}
			}
			long userId = LocalUsers.getInstance().currentUser.userId;
			// The search runs as a task that reports to this dialog's handler; the reference is
			// kept so dismiss can cancel it.
			sendTask = new PropsSendTask(userId, keyword, propsType, handler);
			sendTask.execute();
		}
	}

	/**
	 * 开启/关闭背景
	 */
	public final void setLoading(boolean loading) {
		if (loading) {
			overlayView.setVisibility(View.VISIBLE);
		} else {
			overlayView.setVisibility(View.GONE);
		}
	}

	@Override
	public final void dismiss() {
		super.dismiss();
		// After closing, the last search task is cancelled if one was started.
		if (sendTask != null) {
			sendTask.cancel(true);
		}
	}

}
