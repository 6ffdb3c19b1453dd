/*
 * Dispatches a MicManager's mic and stage messages on the main thread, reading and changing the
 * manager's fields and the room screen's top controller and bottom bar. Each case is chosen by
 * message.what. Some cases expect a payload in obj, arg1 or arg2, and some post follow-up messages
 * to this handler, such as 2068 after this user is taken off the mic. Any exception thrown inside
 * a case is caught and dropped, so a wrong payload or a missing view silently ends that message.
 */
package room.util;

import android.os.Handler;
import android.os.Message;

import room.model.BoxPhoneInfo;
import room.model.BoxUserInfo;

import voice.global.AppStatus;
import voice.global.GlobalState;
import voice.global.LogUtils;
import voice.util.ToastUtil;

final class MicHandler extends Handler {
    final MicManager micManager;

    MicHandler(MicManager micManager) {
        this.micManager = micManager;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        try {
            switch (message.what) {
                // 1539 redraws the mic list only when an adapter exists. 2048, 2049, 2050 and 2052
                // each hand straight over to one manager method.
                case 1539:
                    if (this.micManager.micAdapter != null) {
                        this.micManager.micAdapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                case 2048:
                    this.micManager.ensureAccompaniment();
                    return;
                case 2049:
                    this.micManager.refreshMicList();
                    return;
                case 2050:
                    this.micManager.refreshList();
                    return;
                // 2051 carries a BoxPhoneInfo. If its userId is this user, the sing task stops, a
                // toast is shown, 2068 resets the order button and any queued download is stopped.
                // For another user only the accompaniment stops. The list is refreshed in both
                // cases, and a null payload does nothing.
                case 2051:
                    if (message.obj != null) {
                        if (((BoxPhoneInfo) message.obj).userId == this.micManager.roomManager.currentUserIdx) {
                            if (this.micManager.singTask != null) {
                                this.micManager.singTask.stop();
                            }
                            ToastUtil.showToastRes(this.micManager.listenRoom, 2131165944);
                            sendEmptyMessage(2068);
                            if (this.micManager.downloadHelper != null) {
                                this.micManager.downloadHelper.stopDownload();
                            }
                        } else if (this.micManager.accompaniment != null) {
                            this.micManager.accompaniment.stop();
                        }
                        this.micManager.refreshList();
                        return;
                    }
                    return;
                case 2052:
                    this.micManager.refreshList();
                    return;
                // 2053 expects obj to be an Object[] holding the BoxPhoneInfo at index 0 and the
                // singer's BoxUserInfo at index 1. ensureAccompaniment runs first, and playOther
                // is still skipped if accompaniment stays null.
                case 2053:
                    Object[] infos = (Object[]) message.obj;
                    BoxPhoneInfo phoneinfo = (BoxPhoneInfo) infos[0];
                    BoxUserInfo boxuserinfo = (BoxUserInfo) infos[1];
                    LogUtils.logDebug("MicManager", "handler SONG_MIC_OTHERS userInfo--" + boxuserinfo);
                    this.micManager.listenRoom.topController.setCurrentMic(phoneinfo, boxuserinfo);
                    this.micManager.ensureAccompaniment();
                    if (this.micManager.accompaniment != null) {
                        this.micManager.accompaniment.playOther((int) boxuserinfo.userId, phoneinfo.songId);
                        return;
                    }
                    return;
                // 2055, 2064, 2065 and 2066 each close one of the manager's dialogs, and only if
                // that dialog is currently showing.
                case 2055:
                    if (this.micManager.interruptDialog != null && this.micManager.interruptDialog.isShowing()) {
                        this.micManager.interruptDialog.dismiss();
                        return;
                    }
                    return;
                case 2056: {
                    // Offer the mic with a countdown: go on mic or give it up
                    MicManager manager = this.micManager;
                    LogUtils.logInfo("MicManager", "showOnMicChoiceDialog");
                    // Nothing is shown when there is no current activity. The new dialog replaces
                    // manager.mediaHelper, which both button listeners cancel when clicked.
                    if (AppStatus.currentActivity != null) {
                        manager.mediaHelper = new CountdownDialog(AppStatus.currentActivity);
                        manager.mediaHelper.resetTitle();
                        CountdownDialog onMicDialog = manager.mediaHelper;
                        OnMicClickListener onMicListener = new OnMicClickListener(manager);
                        onMicDialog.leftButton.setTag(Integer.valueOf(-1));
                        onMicDialog.leftButton.setText("上麦");
                        onMicDialog.leftButton.setOnClickListener(onMicListener);
                        CountdownDialog giveUpDialog = manager.mediaHelper;
                        GiveUpMicClickListener giveUpListener = new GiveUpMicClickListener(manager);
                        giveUpDialog.rightButton.setTag(Integer.valueOf(-2));
                        giveUpDialog.rightButton.setText("取消");
                        giveUpDialog.rightButton.setOnClickListener(giveUpListener);
                        manager.mediaHelper.show();
                        // The left button counts down from ten, and at zero the handler clicks the
                        // right button, which runs GiveUpMicClickListener. An unanswered offer
                        // therefore gives up the mic.
                        manager.mediaHelper.startCountdown();
                    }
                    return;
                }
                case 2057:
                    LogUtils.logInfo("MicManager", "handler START_RECORD 自己上麦");
                    // The sing task is created on first use, and start is called on it either way.
                    if (this.micManager.singTask == null) {
                        this.micManager.initSinging();
                    }
                    this.micManager.singTask.start();
                    this.micManager.listenRoom.bottomBar.reset();
                    // The payload holds the phone info at index 0 and this user at index 1.
                    Object[] selfInfos = (Object[]) message.obj;
                    this.micManager.listenRoom.topController.setCurrentMic((BoxPhoneInfo) selfInfos[0], (BoxUserInfo) selfInfos[1]);
                    return;
                case 2058:
                    if (this.micManager.accompaniment != null) {
                        // arg2 carries the mic slot, and message.obj must hold the BoxUserInfo
                        // shown on the stage's seat panel.
                        this.micManager.accompaniment.onMicUp(message.arg2, (int) this.micManager.roomManager.currentUserIdx);
                        if (this.micManager.listenRoom.topController != null) {
                            this.micManager.listenRoom.topController.setCandidateSeat((BoxUserInfo) message.obj);
                            return;
                        }
                        return;
                    }
                    return;
                case 2059:
                    if (this.micManager.accompaniment != null) {
                        // 2059 reports the mic-down for slot arg2 to the accompaniment and then
                        // runs the top controller's onLeave. Without an accompaniment it does
                        // nothing.
                        this.micManager.accompaniment.onMicDown(message.arg2, (int) this.micManager.roomManager.currentUserIdx);
                        this.micManager.listenRoom.topController.onLeave();
                        return;
                    }
                    return;
                case 2060:
                    if (this.micManager.listenRoom.bottomBar != null) {
                        // micPanel is taken from the bottom bar's history view, which is created
                        // first if it does not exist yet. Once set, micPanel is reused by later
                        // messages.
                        if (this.micManager.micPanel == null) {
                            if (this.micManager.listenRoom.bottomBar != null && this.micManager.listenRoom.bottomBar.historyView == null) {
                                this.micManager.listenRoom.bottomBar.ensureHistoryView();
                            }
                            this.micManager.micPanel = this.micManager.listenRoom.bottomBar.historyView;
                        }
                        this.micManager.micPanel.refreshAllLists();
                        return;
                    }
                    return;
                case 2061:
                    // Unlike 2060, this does not create the history view, so nothing is refreshed
                    // until that view exists.
                    if (this.micManager.micPanel == null) {
                        this.micManager.micPanel = this.micManager.listenRoom.bottomBar.historyView;
                    }
                    if (this.micManager.micPanel != null) {
                        this.micManager.micPanel.refreshAllLists();
                        this.micManager.micPanel.showCurrentTab();
                        return;
                    }
                    return;
                case 2062:
                    if (this.micManager.listenRoom.bottomBar != null) {
                        this.micManager.listenRoom.bottomBar.orderButton.setEnabled(true);
                    }
                    // Scroll position 1 here and 0 in 2068 select which mic-button state
                    // updateOrderIcon draws.
                    GlobalState.scrollPosition = 1;
                    this.micManager.listenRoom.bottomBar.updateOrderIcon();
                    return;
                case 2063:
                    if (message.obj != null) {
                        // 2063 passes its payload, turned into a string with toString, to the
                        // invite dialog, and does nothing when the payload is null.
                        MicManager.showInviteChoiceDialog(this.micManager, message.obj.toString());
                        return;
                    }
                    return;
                case 2064:
                    if (this.micManager.inviteDialog != null && this.micManager.inviteDialog.isShowing()) {
                        this.micManager.inviteDialog.dismiss();
                        return;
                    }
                    return;
                case 2065:
                    if (this.micManager.downAnchorDialog != null && this.micManager.downAnchorDialog.isShowing()) {
                        this.micManager.downAnchorDialog.dismiss();
                        return;
                    }
                    return;
                case 2066:
                    if (this.micManager.anchorChoiceDialog != null && this.micManager.anchorChoiceDialog.isShowing()) {
                        this.micManager.anchorChoiceDialog.dismiss();
                        return;
                    }
                    return;
                case 2068:
                    if (this.micManager.listenRoom.bottomBar != null) {
                        this.micManager.listenRoom.bottomBar.orderButton.setEnabled(true);
                        GlobalState.scrollPosition = 0;
                        this.micManager.listenRoom.bottomBar.updateOrderIcon();
                        return;
                    }
                    return;
                // Without an accompaniment, 2070 only creates one and does not sync in the same
                // call. When no mic is on stage, song id 0 is sent.
                case 2070:
                    if (this.micManager.accompaniment == null) {
                        this.micManager.ensureAccompaniment();
                        return;
                    } else {
                        BoxPhoneInfo stageMic = this.micManager.listenRoom.topController.currentMic;
                        this.micManager.accompaniment.sync(this.micManager.boxInfo.roomId, stageMic == null ? 0 : stageMic.songId, (int) this.micManager.roomManager.currentUserIdx);
                        return;
                    }
                case 2071:
                    if (this.micManager.roomManager != null) {
                        this.micManager.roomManager.releasePresidePhone(-1L, this.micManager.roomManager.currentUserIdx);
                        return;
                    }
                    return;
                case 2073:
                    // 2073 orders the currently queued song again, and does nothing when none is
                    // queued.
                    if (this.micManager.paimaiSong != null) {
                        this.micManager.orderSong(this.micManager.paimaiSong);
                        return;
                    }
                    return;
                case 2074:
                    // arg1 carries the singer's packet loss ratio (SocketHelper.packLossRatio).
                    LogUtils.logVerbose("MicManager", "singer packet loss ratio: " + message.arg1);
                    return;
                case 20049:
                    // The payload must be a String: the saved lyric file's path.
                    MicManager.loadLyric(this.micManager, (String) message.obj);
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
        }
    }
}
