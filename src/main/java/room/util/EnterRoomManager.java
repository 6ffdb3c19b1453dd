/*
 * Drives a listening room's connection to its room server. It checks the room's address and picks
 * a path by network type: a direct login, a mobile-data confirmation, or a no-network dialog. It
 * then connects through the room's SocketHelper, sends a user or guest login once connected, and
 * retries after failures or interruptions. Socket callbacks only set flags and post numbered
 * messages to RoomMessageHandler, which does the UI work and runs the heartbeat and retry timers.
 * The flags bLinked, bWantLinked, bNetWantLinked, mobileNetState and bRequestPassword are shared
 * with that handler and with the dialog listeners in this package, which read and write them
 * directly.
 */
package room.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.almefen.model.BoxInfo;

import room.show.ListenRoom;

import voice.entity.AccountType;
import voice.entity.LocalUsers;
import voice.entity.UserAccount;
import voice.entity.UserAccounts;
import voice.global.AppStatus;
import voice.global.GlobalState;
import voice.global.LogUtils;
import voice.util.ConfirmCallback;
import voice.util.ConfirmDialog;
import voice.util.DialogFactory;
import voice.util.NetworkController;
import voice.util.ToolUtil;

public final class EnterRoomManager {
   RoomCallback listener;
   SocketHelper connector;
   ListenRoom room;
   /**
    * Same BoxInfo object as the room's, so updateServerAddress and the password listener change
    * the room's copy too.
    */
   BoxInfo roomInfo;
   private int accountType;
   private String deviceId;
   private UserAccounts userAccount;
   private NetworkController networkMonitor;
   private final String tag = "EnterRoomManager";
   /**
    * Built with the no-argument Handler constructor, so its messages run on the Looper of the
    * thread that constructs this manager.
    */
   private Handler handler = new RoomMessageHandler(this);
   /**
    * True only from onLoginSuccess until the next failure, interruption, login failure or refresh;
    * it gates the heartbeat and makes reconnect do nothing.
    */
   boolean bLinked = false;
   boolean bExit = false;
   /**
    * Counts connection outcomes since the last reset; connectServer stops trying once it goes
    * above 3.
    */
   private int connectCount = 0;
   /**
    * Set when the server asks for a password, so onConnectInterrupted does not schedule an
    * automatic reconnect while the prompt is up; onServerConnected clears it once roomInfo.summary
    * holds text.
    */
   private boolean bRequestPassword = false;
   boolean isPwDialogShowing = false;
   int iPasswordErrCount = 0;
   /**
    * When true, the next showNoNetworkDialog call shows the dialog and clears the flag; only the
    * settings button sets it again, so later calls just show a status line.
    */
   boolean bNetWantLinked = true;
   /**
    * Set while a connection is wanted or in progress; the network-up message only calls reconnect
    * while both this and bLinked are false.
    */
   boolean bWantLinked = false;
   private boolean mobileDialogShowing = false;
   Dialog mobileDialog;
   Dialog networkDialog;
   /**
    * 0 before the mobile-data prompt is answered, 1 after confirming or starting a login from
    * mobile data, 2 after the prompt is dismissed or cancelled.
    */
   int mobileNetState = 0;

   /**
    * Copies the room's listener, socket helper and room info, and registers the network monitor,
    * which posts network-change messages to the handler. The connector is then told about this
    * manager, so the room's socketHelper must already exist.
    */
   public EnterRoomManager(ListenRoom listenRoom) {
      this.room = listenRoom;
      if(this.room != null) {
         this.listener = this.room.roomCallback;
         this.connector = this.room.socketHelper;
         this.roomInfo = this.room.roomInfo;
         if(LocalUsers.isLoggedIn()) {
            this.userAccount = LocalUsers.getInstance().currentUser;
         }
      }

      if(this.userAccount != null) {
         this.accountType = this.userAccount.accounttypeid;
      }

      this.deviceId = ToolUtil.getDeviceId2((Context) listenRoom);
      this.networkMonitor = new NetworkController(this.room, this.handler);
      this.networkMonitor.register();
      this.connector.setEnterRoomManager(this);
   }

   /**
    * Resets the retry count and the linked flag before connecting, so a fresh login always gets
    * the full set of attempts; fromMobileNet records that the user chose mobile data.
    */
   final void startLogin(boolean fromMobileNet) {
      this.bWantLinked = true;
      if(fromMobileNet) {
         this.mobileNetState = 1;
      }

      if(this.listener != null) {
         this.listener.showStatus("正在登录包厢...");
      }

      this.connectCount = 0;
      this.bLinked = false;
      this.connectServer();
   }

   private void connectServer() {
      try {
         if(!this.bLinked) {
            // Example: after startLogin the count is 0, and each connect or failure callback adds
            // 1. Attempts go ahead at 0 to 3; at 4, message 1123 shows the reconnect tip instead.
            if(this.connectCount > 3) {
               this.handler.sendEmptyMessage(1123);
               return;
            }

            if(this.connector != null) {
               String host;
               int port;
               // test builds connect to a fixed server instead of the room's address
               if(AppStatus.isTestServer) {
                  host = "203.0.113.10";
                  port = 9999;
               } else {
                  // Read at call time, so an address changed by updateServerAddress is used on the
                  // next attempt.
                  host = this.roomInfo.ip;
                  port = this.roomInfo.port;
               }

               this.connector.connectServer(host, port);
            }
         }

      } catch (Exception e) {
         LogUtils.logException(e);
      }
   }

   /**
    * Called by the delayed 1029 message and the network-up message. It first resyncs
    * mobileDialogShowing with the real dialog, then does nothing while linked, while the mobile
    * prompt is up, or while the room is exiting. With no network it clears bWantLinked, so the
    * network-up message will call it again.
    */
   final void reconnect() {
      LogUtils.logInfo("EnterRoomManager", "reConnect bLinked: " + this.bLinked);
      if(this.mobileDialog == null || !this.mobileDialog.isShowing()) {
         this.mobileDialogShowing = false;
      }

      if(!this.bLinked && !this.mobileDialogShowing) {
         if(this.room != null) {
            if(this.room.isExiting) {
               return;
            }

            if(NetworkController.isNetworkConnected(this.room)) {
               this.bWantLinked = true;
               if(this.listener != null) {
                  this.listener.showStatus("正在重新建立连接...");
               }

               this.bLinked = false;
               this.connectServer();
               return;
            }

            this.bWantLinked = false;
            return;
         }
      }

   }

   /**
    * The dialog is built on first use and reshown after that; both of its buttons null
    * networkDialog, so a later call builds a new one.
    */
   final void showNoNetworkDialog() {
      if(this.room != null) {
         if(this.bNetWantLinked) {
            this.bNetWantLinked = false;
            if(this.networkDialog == null) {
               ListenRoom listenRoom = this.room;
               View.OnClickListener settingsListener = new WifiSettingsClickListener(this);
               View.OnClickListener cancelListener = new NetworkCancelListener(this);
               Dialog dialog = (new AlertDialog.Builder(listenRoom)).create();
               // Shown before setContentView so the custom layout replaces the content the
               // AlertDialog sets up when it is shown.
               dialog.show();
               Window window = dialog.getWindow();
               window.setContentView(2130903223);
               TextView titleView = (TextView) window.findViewById(2131362795);
               TextView settingsView = (TextView) window.findViewById(2131362821);
               TextView cancelView = (TextView) window.findViewById(2131362822);
               ImageView iconView = (ImageView) window.findViewById(2131362819);
               TextView messageView = (TextView) window.findViewById(2131362820);
               messageView.setVisibility(View.VISIBLE);
               String message = "无可用网络连接，请检查手机网络设置或尝试重启手机！";
               String messageText = String.valueOf(message) + "";
               messageView.setText(messageText);
               titleView.setText("设置网络");
               iconView.setVisibility(View.GONE);
               settingsView.setOnClickListener(settingsListener);
               cancelView.setOnClickListener(cancelListener);
               this.networkDialog = dialog;
               return;
            }

            this.networkDialog.show();
            return;
         }

         // Once the flag is cleared, repeated no-network events only update the status line.
         if(this.listener != null) {
            this.listener.showStatus("无网络连接...");
            return;
         }
      }

   }

   /**
    * Resyncs the showing flag with the dialog, so a dialog closed elsewhere can be shown again;
    * the dialog is created once and then reshown.
    */
   final void showMobileConnectDialog() {
      LogUtils.logInfo("EnterRoomManager", "showMobileConnectDialog  isMobileDialogShow: " + this.mobileDialogShowing);
      if(this.mobileDialog == null || !this.mobileDialog.isShowing()) {
         this.mobileDialogShowing = false;
      }

      if(!this.mobileDialogShowing) {
         if(this.room != null) {
            if(this.mobileDialog == null) {
               ConfirmCallback callback = new NetworkDialogCallback(this);
               ConfirmDialog confirmDialog = new ConfirmDialog(this.room, 2131166000, 2131165999, callback);
               confirmDialog.requestDismiss();

               Dialog dialog = DialogFactory.showDialogFromData(this.room, confirmDialog);
               this.mobileDialog = dialog;
            } else {
               this.mobileDialog.show();
            }

            this.mobileDialogShowing = true;
         }
      }
   }

   /**
    * Entry point. It validates roomInfo (positive id and port, non-empty name and ip) and, if
    * invalid, logs it and reports onRoomInfoError. Otherwise network type 1 logs in at once, type
    * 2 goes through the mobile-data prompt, and any other type shows the no-network dialog.
    */
   public final void enterRoom() {
      LogUtils.logInfo("EnterRoomManager", "开始登录包厢...");
      if(this.room != null) {
         boolean roomInfoValid;
         if(this.roomInfo != null && this.roomInfo.roomId > 0 && !TextUtils.isEmpty(this.roomInfo.roomName) && !TextUtils.isEmpty(this.roomInfo.ip) && this.roomInfo.port > 0) {
            roomInfoValid = true;
         } else {
            roomInfoValid = false;
         }

         if(roomInfoValid) {
            if(NetworkController.getNetType(this.room) == 1) {
               this.startLogin(false);
               return;
            }

            if(NetworkController.getNetType(this.room) == 2) {
               // The prompt time lives in AppStatus, so the 30-minute window is shared by every
               // manager. Example: with the last prompt 40 minutes ago, the prompt is shown and
               // the time stored. Entering again 10 minutes later skips the prompt and logs in if
               // mobileNetState is 0 or 1, or does nothing if it is 2.
               long now = System.currentTimeMillis();
               // ask about mobile data at most once every 30 minutes
               if(now - AppStatus.lastMobileNetPromptTime > 1800000L) {
                  AppStatus.lastMobileNetPromptTime = now;
                  this.showMobileConnectDialog();
                  return;
               }

               if(this.mobileNetState == 0 || this.mobileNetState == 1) {
                  this.startLogin(true);
                  return;
               }
            } else {
               this.bWantLinked = false;
               this.showNoNetworkDialog();
            }

            return;
         }

         StringBuilder errorText = (new StringBuilder("room信息出错--")).append(this.roomInfo == null?"null":this.roomInfo.toString());
         LogUtils.logError("enterRoom", errorText.toString());
         if(this.listener != null) {
            this.listener.onRoomInfoError();
            return;
         }
      }

   }

   /**
    * Passes result as arg1; the handler shows one toast for 0 and another for any other value.
    */
   public final void showEnterRoomResult(int result) {
      Message message = this.handler.obtainMessage(1115, result, 0);
      this.handler.sendMessage(message);
   }

   /**
    * Maps server failure codes to handler messages: 1 blacklist, 2 password prompt, 3
    * connect-failure callback, 4 follow required, 5 kick, 6 password locked, 7 room full with a
    * fixed text, 16 blocked by the owner. Any other code passes errorMsg to onError.
    */
   public final void onLoginFailed(int code, String errorMsg) {
      this.bLinked = false;
      switch(code) {
         case 1:
            this.onBlacklisted();
            return;
         case 2:
            // Keeps onConnectInterrupted from scheduling a reconnect while the password prompt is
            // open.
            this.bRequestPassword = true;
            Message passwordMessage = this.handler.obtainMessage(1113);
            this.handler.sendMessage(passwordMessage);
            return;
         case 3:
            Message connectFailMessage = this.handler.obtainMessage(1114);
            this.handler.sendMessage(connectFailMessage);
            return;
         case 4:
            Message followMessage = this.handler.obtainMessage(1120);
            this.handler.sendMessage(followMessage);
            return;
         case 5:
            this.notifyKicked(false);
            return;
         case 6:
            Message lockedMessage = this.handler.obtainMessage(1121);
            this.handler.sendMessage(lockedMessage);
            return;
         case 7:
            Message fullMessage = this.handler.obtainMessage(1122, "包厢人数已达上限，请稍后再进");
            this.handler.sendMessage(fullMessage);
            return;
         case 16:
            this.notifyBlockedByOwner(false);
            return;
         default:
            Message errorMessage = this.handler.obtainMessage(1122, errorMsg);
            this.handler.sendMessage(errorMessage);
      }

   }

   /**
    * Ignored unless roomId matches the current room. Closing the socket leaves the new ip and port
    * in roomInfo for the next connectServer call.
    */
   public final void updateServerAddress(int roomId, String ip, int port) {
      if(this.roomInfo != null && this.roomInfo.roomId == roomId) {
         this.roomInfo.ip = ip;
         this.roomInfo.port = port;
         if(this.connector != null) {
            this.connector.closeConnect();
            this.connector.closeSock(0);
         }
      }

   }

   /**
    * Stores the enabled flag and page index, posts the name and introduction for the listener,
    * marks the link up, and clears the password-error and retry counts. It then starts the
    * heartbeat loop after 60 seconds and the post-login checks after 3 minutes.
    */
   public final void onLoginSuccess(int code, String name, String introduce, int enabledFlag, int pageIndex) {
      LogUtils.logDebug("EnterRoomManager", "登录包厢成功 loginSuccess szName: " + name + ",szIntroduce :" + introduce + ", listener: " + this.listener);
      if(this.roomInfo != null) {
         boolean enabled;
         if(enabledFlag != 0) {
            enabled = true;
         } else {
            enabled = false;
         }

         this.roomInfo.enabled = enabled;
         this.roomInfo.pageIndex = pageIndex;
      }

      String[] texts = new String[]{name, introduce};
      Message message = this.handler.obtainMessage(1112, code, 0, texts);
      this.handler.sendMessage(message);
      this.bLinked = true;
      this.iPasswordErrCount = 0;
      this.connectCount = 0;
      this.handler.sendEmptyMessageDelayed(1116, 60000L);
      this.handler.sendEmptyMessageDelayed(1126, 180000L);
   }

   public final void favoriteRoom(BoxInfo info) {
      if(this.connector == null) {
         LogUtils.logVerbose("EnterRoomManager", "收藏 helper == null");
      } else {
         LogUtils.logVerbose("EnterRoomManager", "收藏 ROOMID-->" + info.roomId);
         // Sends the collect request only for a room id above zero.
         if(info != null && info.roomId > 0) {
            this.connector.collectRoom(info.roomId);
            return;
         }
      }

   }

   /**
    * The flag is boxed into msg.obj and handed to onKicked unchanged.
    */
   public final void notifyKicked(boolean flag) {
      Message message = this.handler.obtainMessage(1117, Boolean.valueOf(flag));
      this.handler.sendMessage(message);
   }

   /**
    * Runs after the socket connects and sends the login. Type 3 accounts send the stored password.
    * Other account types send the access token of the matching linked account, and nothing is sent
    * if there is none. With no user, a guest login is sent. The user is looked up again here in
    * case the login happened after construction.
    */
   public final void onServerConnected() {
      LogUtils.logInfo("EnterRoomManager", "连接服务器成功.");
      // A non-empty summary means a password was entered, so the password-wait flag is dropped and
      // interruptions reconnect again.
      if(this.roomInfo != null && !TextUtils.isEmpty(this.roomInfo.summary)) {
         this.bRequestPassword = false;
      }

      if(this.connector != null) {
         // Counting here as well as on failure means that connects which never reach
         // onLoginSuccess also use up the retry limit.
         ++this.connectCount;
         if(this.userAccount == null && LocalUsers.isLoggedIn()) {
            this.userAccount = LocalUsers.getInstance().currentUser;
         }

         if(this.userAccount != null) {
            if(this.userAccount.accounttypeid == 3) {
               LogUtils.logInfo("EnterRoomManager", "登录包厢  userEnterRoom 欢唱登录");
               this.connector.userLoginRoom(this.roomInfo, this.userAccount.userId, this.userAccount.pwd, this.deviceId, this.accountType);
               return;
            }

            AccountType type = AccountType.fromTypeId(this.userAccount.accounttypeid);
            StringBuilder logText = (new StringBuilder("登录包厢  userEnterRoom 第三方登录--")).append(type.getLabel());
            LogUtils.logInfo("EnterRoomManager", logText.toString());
            UserAccount account = this.userAccount.getUserAccount(type);
            if(account != null) {
               this.connector.userLoginRoom(this.roomInfo, this.userAccount.userId, account.accessToken, this.deviceId, this.accountType);
               return;
            }
         } else {
            LogUtils.logInfo("EnterRoomManager", "登录包厢  userEnterRoom 游客登录");
            this.connector.guestLoginRoom(this.roomInfo, this.deviceId);
            return;
         }

         return;
      }

   }

   public final void notifyBlockedByOwner(boolean flag) {
      Message message = this.handler.obtainMessage(1127, Boolean.valueOf(flag));
      this.handler.sendMessage(message);
   }

   /**
    * Shows a status and schedules message 1029, which calls reconnect after 5 seconds;
    * connectServer then stops once connectCount passes 3.
    */
   public final void onConnectFail() {
      Message message;
      LogUtils.logInfo("EnterRoomManager", "连接服务器失败 connectServerFail");
      this.bLinked = false;
      ++this.connectCount;
      String text = "服务器连接失败，5秒后重新连接...";
      message = this.handler.obtainMessage(1111, text);
      this.handler.sendMessage(message);
      this.handler.sendEmptyMessageDelayed(1029, 5000L);
   }

   /**
    * Unlike onConnectFail, this does not add to connectCount, and it schedules nothing while a
    * password is being requested.
    */
   public final void onConnectInterrupted() {
      this.bLinked = false;
      if(!this.bRequestPassword) {
         LogUtils.logInfo("EnterRoomManager", "连接服务器中断 connectInterrupt");
         String text = "包厢连接中断，5秒后重新连接...";
         Message message = this.handler.obtainMessage(1111, text);
         this.handler.sendMessage(message);
         this.handler.sendEmptyMessageDelayed(1029, 5000L);
      }
   }

   /**
    * Clears the retry count first so earlier failures do not block reconnect.
    */
   public final void resetAndReconnect() {
      this.connectCount = 0;
      this.reconnect();
   }

   /**
    * Setting bExit ends the heartbeat loop at its next tick; the connector and monitor are
    * dropped, so repeated calls skip them.
    */
   public final void release() {
      LogUtils.logVerbose("EnterRoomManager", "exit");

      try {
         this.bExit = true;
         if(this.connector != null) {
            this.connector.exitRoom();
            this.connector = null;
         }

         if(this.networkMonitor != null) {
            this.networkMonitor.unregister();
            this.networkMonitor = null;
         }

         System.gc();
      } catch (Exception e) {
         LogUtils.logException(e);
      }

   }

   public final void onLoginElsewhere() {
      this.handler.sendEmptyMessage(1118);
   }

   /**
    * Only for logged-in users: drops the current connection and reconnects after 500 ms with a
    * fresh retry count, so the login is sent again.
    */
   public final void refreshRoom() {
      if(LocalUsers.isLoggedIn() && this.connector != null) {
         this.connector.closeConnect();
         this.bLinked = false;
         this.connectCount = 0;
         this.handler.sendEmptyMessageDelayed(1029, 500L);
      }

   }

   public final void onBlacklisted() {
      this.handler.sendEmptyMessage(1119);
   }

   public final boolean isLinked() {
      return this.bLinked;
   }

   /**
    * Posted rather than shown directly, so the prompt is built on the handler's thread.
    */
   public final void requestLoginPrompt() {
      this.handler.sendEmptyMessage(1124);
   }

   /**
    * Does nothing for a logged-in user; otherwise sets GlobalState.pendingMode to 1 and shows the
    * login-required dialog.
    */
   public final void showLoginPrompt() {
      if(!LocalUsers.isLoggedIn() && this.room != null) {
         GlobalState.pendingMode = 1;
         ListenRoom listenRoom = this.room;
         this.room.getString(2131165668);
         DialogFactory.showLoginRequiredDialog(listenRoom, 1);
      }
   }
}
