/*
 * Runs the manager's UI work on the handler's thread. Codes 15, 16 and 27 come from the network
 * monitor; codes from 1029 up are posted by EnterRoomManager, either from socket callbacks or
 * delayed as timers. Most cases forward to the room's RoomCallback when one is set, others show
 * dialogs, toasts or the password overlay, and a few start connections. It reads and writes the
 * manager's package-private flags directly, and it catches and logs any exception so one bad
 * message does not propagate on the looper thread.
 */
package room.util;

import com.mobile.ktv.chang.R;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import voice.global.AppStatus;
import voice.global.LogUtils;
import voice.util.ToastUtil;
import voice.util.ToolUtil;

final class RoomMessageHandler extends Handler {
   final EnterRoomManager manager;

   RoomMessageHandler(EnterRoomManager enterRoomManager) {
      this.manager = enterRoomManager;
   }

   @Override
   public final void handleMessage(Message msg) {
      super.handleMessage(msg);

      try {
         switch(msg.what) {
         // Network back: closes both network dialogs and reconnects only if nothing is linked or
         // already wanted; reconnect sets bWantLinked again when it starts connecting.
         case 15:
            LogUtils.logDebug("EnterRoomManager", "handler 网络连接上 wifi.");
            if(manager.networkDialog != null) {
               manager.networkDialog.dismiss();
            }

            if(manager.mobileDialog != null) {
               manager.mobileDialog.dismiss();
            }

            if(!manager.bLinked && !manager.bWantLinked) {
               manager.reconnect();
               return;
            }
            break;
         case 16:
            LogUtils.logDebug("EnterRoomManager", "handler 网络断掉了.");
            // Clearing bWantLinked lets the next network-up message reconnect.
            manager.bWantLinked = false;
            manager.showNoNetworkDialog();
            return;
         // Mobile network: skipped if already linked or connecting. Otherwise the shared 30-minute
         // window decides whether to ask again, and outside it only an earlier confirmation (state
         // 1) starts a login; unlike enterRoom, state 0 does not log in here.
         case 27:
            LogUtils.logDebug("EnterRoomManager", (new StringBuilder("handler 网络切换到2G/3G/4G. isMobileNetWantLinked: ")).append(manager.mobileNetState).append(", bLinked:").append(manager.bLinked).toString());
            if(manager.networkDialog != null) {
               manager.networkDialog.dismiss();
            }

            if(manager.bLinked || manager.bWantLinked) {
               break;
            }

            long now = System.currentTimeMillis();
            if(now - AppStatus.lastMobileNetPromptTime > 1800000L) {
               AppStatus.lastMobileNetPromptTime = now;
               manager.showMobileConnectDialog();
               return;
            }

            if(manager.mobileNetState == 1) {
               manager.startLogin(true);
               return;
            }
            break;
         // Timer set by onConnectFail, onConnectInterrupted and refreshRoom.
         case 1029:
            LogUtils.logDebug("EnterRoomManager", "handler 重新连接服务器.");
            manager.reconnect();
            return;
         case 1111:
            if(msg.obj != null && manager.listener != null) {
               RoomCallback statusCallback = manager.listener;
               String status = msg.obj.toString();
               statusCallback.showStatus(status);
               return;
            }
            break;
         case 1112:
            if(msg.obj != null) {
               // obj holds the name and introduction; the listener is only called when both are
               // non-null.
               String[] texts = (String[])msg.obj;
               if(texts != null && texts[0] != null && texts[1] != null && manager.listener != null) {
                  RoomCallback loginCallback = manager.listener;
                  int code = msg.arg1;
                  String name = texts[0];
                  String introduce = texts[1];
                  loginCallback.onLoginSuccess(code, name, introduce);
                  return;
               }
               break;
            }
            break;
         case 1113:
            LogUtils.logInfo("EnterRoomManager", (new StringBuilder("showLoginPassWordDialog isPwDialogShowing: ")).append(manager.isPwDialogShowing).toString());
            // isPwDialogShowing keeps at most one overlay up at a time; at 3 submits the room
            // shows a toast and exits.
            if(!manager.isPwDialogShowing && manager.room != null) {
               if(manager.iPasswordErrCount >= 3) {
                  ToastUtil.showToastText(manager.room, "您的密码输错次数过多，请退出包厢重新进入！");
                  manager.room.exitRoom();
               }

               LayoutInflater inflater = LayoutInflater.from(manager.room);
               // Inflated without a parent and added to the activity's content view, so it covers
               // the room screen rather than opening a dialog window.
               View passwordView = inflater.inflate(2130903412, (ViewGroup)null);
               EditText passwordInput = (EditText)passwordView.findViewById(2131363634);
               TextView titleView = (TextView)passwordView.findViewById(2131362795);
               TextView confirmView = (TextView)passwordView.findViewById(2131362821);
               TextView cancelView = (TextView)passwordView.findViewById(2131362822);
               titleView.setText("请输入包厢密码");
               ViewGroup container = (ViewGroup)manager.room.findViewById(android.R.id.content);
               container.addView(passwordView);
               // Both listeners get the same views, so either one can remove the overlay and reset
               // isPwDialogShowing.
               View.OnClickListener confirmListener = new PasswordConfirmListener(manager, passwordInput, passwordView, container);
               confirmView.setOnClickListener(confirmListener);
               View.OnClickListener cancelListener = new PasswordCancelListener(manager, passwordInput, passwordView, container);
               cancelView.setOnClickListener(cancelListener);
               manager.isPwDialogShowing = true;
               ToolUtil.showKeyboard(manager.room, passwordInput);
               return;
            }
            break;
         case 1114:
            if(manager.listener != null) {
               RoomCallback failCallback = manager.listener;
               failCallback.onServerConnectFail();
               return;
            }
            break;
         case 1115:
            // arg1 is the result from showEnterRoomResult: 0 shows one message, anything else the
            // other.
            if(msg.arg1 == 0) {
               ToastUtil.showToastText(manager.room, manager.room.getString(2131165956));
               return;
            }

            ToastUtil.showToastText(manager.room, manager.room.getString(2131165957));
            break;
         case 1116:
            LogUtils.logDebug("EnterRoomManager", "handler 发心跳包.");
            // Heartbeat loop: sends a heartbeat and reposts itself every 60 seconds while linked
            // and not exited. Once either check fails the loop ends, and only another
            // onLoginSuccess starts it again.
            if(manager.bLinked && !manager.bExit) {
               if(manager.connector != null) {
                  SocketHelper socketHelper = manager.connector;
                  socketHelper.sendHeartbeat();
               }

               sendEmptyMessageDelayed(1116, 60000L);
               return;
            }
            break;
         case 1117:
            LogUtils.logDebug("EnterRoomManager", "handler 被踢出房间.");
            // obj is the Boolean boxed by notifyKicked.
            boolean kickedFlag = ((Boolean)msg.obj).booleanValue();
            if(manager.listener != null) {
               RoomCallback kickCallback = manager.listener;
               kickCallback.onKicked(kickedFlag);
               return;
            }
            break;
         case 1118:
            LogUtils.logDebug("EnterRoomManager", "handler 其他地方登陆.");
            if(manager.listener != null) {
               RoomCallback elsewhereCallback = manager.listener;
               elsewhereCallback.onLoginElsewhere();
               return;
            }
            break;
         case 1119:
            LogUtils.logDebug("EnterRoomManager", "handler 被加黑名单.");
            if(manager.listener != null) {
               RoomCallback blacklistCallback = manager.listener;
               blacklistCallback.onBlacklisted();
               return;
            }
            break;
         case 1120:
            LogUtils.logDebug("EnterRoomManager", "handler 关注用户才能进.");
            if(manager.listener != null) {
               RoomCallback followCallback = manager.listener;
               followCallback.onNeedFollow();
               return;
            }
            break;
         case 1121:
            LogUtils.logDebug("EnterRoomManager", "handler 进房间房间密码输入出错次数过多.");
            if(manager.listener != null) {
               manager.listener.onPasswordLocked();
            }
            break;
         case 1122:
            LogUtils.logDebug("EnterRoomManager", "handler 其他错误原因.");
            if(manager.listener != null && msg.obj != null) {
               RoomCallback errorCallback = manager.listener;
               String error = msg.obj.toString();
               errorCallback.onError(error);
               return;
            }
            break;
         case 1123:
            // Sent by connectServer once connectCount passes 3; shows the room chat's reconnect
            // tip.
            LogUtils.logDebug("EnterRoomManager", "handler 连接次数过多.");
            if(manager.room != null && manager.room.chatManager != null) {
               manager.room.chatManager.showReconnectTip();
               return;
            }
            break;
         case 1124:
            LogUtils.logDebug("EnterRoomManager", "handler 显示用户提示登录的框.");
            manager.showLoginPrompt();
            return;
         case 1126:
            // Fires 3 minutes after onLoginSuccess.
            LogUtils.logDebug("EnterRoomManager", "handler 登录成功后的各项检验.");
            if(manager.listener != null) {
               RoomCallback checkCallback = manager.listener;
               checkCallback.onPostLoginCheck();
               return;
            }
            break;
         case 1127:
            LogUtils.logDebug("EnterRoomManager", "handler 被室主加黑名单.");
            boolean blockedFlag = ((Boolean)msg.obj).booleanValue();
            if(manager.listener != null) {
               RoomCallback blockCallback = manager.listener;
               blockCallback.onBlockedByOwner(blockedFlag);
               return;
            }
            break;
         default:
            return;
         }
      } catch (Exception e) {
         LogUtils.logException(e);
      }
   }
}
