/*
 * Lazily created singleton that sends props and routes results back to the open prop dialogs.
 * sendProps chooses the path by prop type: types 1 and 4 go over the current room's socket, and
 * types 2 and 3 go through a SendPropTask that reports to the manager's handler. Results reach
 * handleResult through posted messages or through handleEvent. handleResult updates counts in the
 * select dialog and closes the send dialog. PropsSendDialog.showProps calls setSendDialog, which
 * sets both dialog references.
 */
package voice.propsbag;

import com.mobile.ktv.chang.R;

import android.os.Handler;
import android.os.Message;

import com.almefen.network.task.SendPropTask;

import room.util.SocketHelper;

import voice.entity.LocalUsers;
import voice.entity.PropsEvent;
import voice.entity.UserAccounts;
import voice.global.AppStatus;
import voice.global.GlobalState;
import voice.login.LevelUpView;
import voice.util.ToastUtil;

public final class PropsManager {

	/**
	 * Code 1000 has no case in PropsManagerHandler, so posts with it only clear the send dialog's
	 * loading overlay.
	 */
	private final int shortWhat = 1000;

	/**
	 * Used by postResult and postRetryResult; matches the 1001 case in PropsManagerHandler.
	 */
	private final int pairWhat = 1001;

	private final int retryWhat = 1002;

	private static PropsManager instance;

	private PropsManager() {
		// The handler is built here with no Looper argument, so it binds to the thread of the
		// first getInstance call, which needs a Looper.
		handler = new PropsManagerHandler(this);
	}

	PropsSendDialog sendDialog;

	private PropsDialog selectDialog;

	public static PropsManager getInstance() {
		if (instance == null) {
			instance = new PropsManager();
		}
		return instance;
	}
	
	private Handler handler;

	/**
	 * 处理返回结果
	 */
	final void handleResult(int propsId, int state) {
		// Nothing happens unless the select dialog is showing; the success toast appears even when
		// no send dialog was open.
		if (selectDialog != null && selectDialog.isShowing()) {
			 selectDialog.updatePropsNum(propsId, state); // 更新数量
			 if(sendDialog != null && sendDialog.isShowing()){
				 sendDialog.dismiss();
			 }
			 ToastUtil.showToastRes(AppStatus.getAppContext(), R.string.props_send_success);
		}
	}

	public final void postResult(int propsId, int state) {
		Message msg = handler.obtainMessage();
		msg.what = pairWhat;
		msg.arg1 = propsId;
		msg.arg2 = state;
		handler.sendMessage(msg);
	}

	/**
	 * 发有礼物
	 * 
	 * @param propsId
	 *            道具id
	 * @param sendType
	 *            赠送对象
	 * @param toUserId
	 *            接收人
	 * @param num
	 *            赠送个数
	 * @param type
	 *            道具类型
	 */
	public final void sendProps(int propsId, int sendType, long toUserId,
			int num, int type) {
		// The prop type selects the transport; any other type only shows an invalid-selection
		// toast.
		switch (type) {

		case 1:
		case 4:
			// With no current room or no socket helper, nothing is sent.
			if (GlobalState.currentListenRoom != null) {
				SocketHelper h = GlobalState.currentListenRoom.socketHelper;
				if (h != null) {
					h.sendProp(toUserId, propsId, type, num);
				}
			}
			break;
		case 2:
		case 3:
			UserAccounts u = LocalUsers.getInstance().currentUser;
			int loginType = u.accounttypeid;
			// Account type 3 authenticates with the stored password; other account types use the
			// token.
			String t = loginType == 3 ? u.pwd : u.token;
			SendPropTask send = new SendPropTask(handler, u.userId, t,
					loginType, propsId, sendType, toUserId, num, type);
			send.execute();
			break;
		default:
			ToastUtil.showToastRes(AppStatus.getAppContext(), R.string.props_select_invalid);
		}
	}

	/**
	 * handleResult runs after the event-type checks for every non-null event, whatever its type.
	 */
	public final void handleEvent(PropsEvent event) {
		if (event != null) {
			UserAccounts user = LocalUsers.getInstance().currentUser;
			switch (event.eventType) { // 本地事件
			case 2:
				// Case 2 compares ids as strings and case 3 compares them as numbers; both act
				// only for the current user.
				String userId = String.valueOf(user.idx);
				if (userId.equals("" + event.userIdx)) {
					// 是本人
					if (event.sendFlag == 1) { // 升级
						if (AppStatus.currentActivity != null) {
							new LevelUpView(AppStatus.currentActivity, event.level);
						}
					}
				}
				break;
			case 3: // 解锁
				if (user.idx == event.userIdx) {
					if (selectDialog != null && selectDialog.isShowing()) {
						selectDialog.unlockGrids(event.grids);
					}
				}
				break;
			}
			handleResult(event.propsId, event.state);
		}
	}

	public final void setSelectDialog(PropsDialog selectDialog) {
		this.selectDialog = selectDialog;
	}

	public final void setSendDialog(PropsSendDialog dialog) {
		this.sendDialog = dialog;
		// Also replaces the select dialog with the send dialog's parent.
		this.selectDialog = sendDialog.parent;
	}

	/**
	 * The short is widened into arg1; code 1000 lands in the handler's default branch.
	 */
	public final void postShort(short state) {
		Message msg = handler.obtainMessage();
		msg.what = shortWhat;
		msg.arg1 = state;
		handler.sendMessage(msg);
	}

	/**
	 * Posts the same code as postResult, so retries are handled the same way.
	 */
	public final void postRetryResult(int propsId, int state) {
		Message msg = handler.obtainMessage();
		msg.what = pairWhat;
		msg.arg1 = propsId;
		msg.arg2 = state;
		handler.sendMessage(msg);
	}
}
