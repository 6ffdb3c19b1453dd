/*
 * Dispatches taps on the user action grid to room operations on the panel's target user. The
 * tapped position indexes panel.actions, the same list the grid adapter was built from, and the
 * RoomAction code picks a switch branch. Common guards run first: a one-second throttle shared
 * through panel.lastClickTime, a network check and guest checks. Branches then add login,
 * isOperationBlocked and visitor checks before calling socketHelper, chatPanel, micManager or
 * starting activities. A branch that ends with break hides the panel; a guard that returns leaves
 * it open.
 */
package room.util;

import com.mobile.ktv.chang.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.almefen.model.RoomAction;
import room.model.BoxPhoneInfo;
import room.model.BoxUserInfo;
import room.show.GiftView;

import voice.activity.Home;
import voice.activity.MySpace;
import voice.activity.UserSpace;
import voice.entity.LocalUsers;
import voice.global.AppStatus;
import voice.global.GlobalState;
import voice.global.LogUtils;
import voice.propsbag.FloatingBagButton;
import voice.util.DialogFactory;
import voice.util.NetworkState;
import voice.util.ToastUtil;

final class PanelItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * The panel is the only state here; both blacklist dialog listeners also reach it through this
     * field.
     */
    final UserActionPanel panel;

    PanelItemClickListener(UserActionPanel panel) {
        this.panel = panel;
    }

    /**
     * Returns true and shows a toast when the target's guest value is 2; with a null room it
     * returns false.
     */
    private static boolean blockedStandbyUser(UserActionPanel panel,
            BoxUserInfo targetUser2) {
        if (panel.room != null
                && targetUser2 != null && targetUser2.guest == 2) {
            ToastUtil.showToastText(panel.room, "不能对挂机用户操作");
            return true;
        }
        return false;
    }

    /**
     * Same check as blockedStandbyUser, but for guest value 1; branches call it only where the
     * operation needs a non-visitor target.
     */
    private static boolean blockedVisitorUser(UserActionPanel panel,
            BoxUserInfo targetUser) {
        if (panel.room != null
                && targetUser != null && targetUser.guest == 1) {
            ToastUtil.showToastText(panel.room, "不能对游客操作");
            return true;
        }
        return false;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        // Avoids calling get(position) on an empty list.
        if (panel.actions == null || panel.actions.isEmpty()) {
            return;
        }
        RoomAction action = panel.actions.get(position);

        // This throttle is shared with PanelOverlayClickListener. With lastClickTime 5000, a tap
        // at 5800 is ignored (800 ≤ 1000) and a tap at 6001 is accepted. The time is stored before
        // the later guards, so a refused tap still starts a new one-second window.
        if (System.currentTimeMillis() - panel.lastClickTime > 1000) {
            panel.lastClickTime = System.currentTimeMillis();
            if (panel.room == null || panel.targetUser == null) {
                return;
            }

            if (action == null) {
                return;
            }

            if (!NetworkState.isNetworkAvailable(panel.room)) {
                ToastUtil.showToastText(panel.room, panel.room.getString(R.string.network_error));
                return;
            }

            if (blockedStandbyUser(panel, panel.targetUser)) {
                return;
            }

            // Targets that setTargetUser builds from a phone entry with downStatus 3 carry guest
            // 3, so for them every code except 13 is refused with a toast.
            if (action.getCode() != 13 && panel.targetUser.guest == 3) {
                ToastUtil.showToastText(panel.room, panel.room.getString(R.string.goonphoneErr));
                return;
            }

            // Each branch that returns early skips the hide step at the end, so the panel stays
            // open after a refused action.
            switch (action.getCode()) {
                case 1: {
                    if (panel.room.isOperationBlocked()) {
                        return;
                    }
                    if (panel.room.socketHelper != null) {
                        SocketHelper controller = panel.room.socketHelper;
                        long userIdx = panel.targetUser.userId;
                        // Looks up the target's mic entry by userId; if the map is empty or has no
                        // entry for that id, nothing is sent.
                        if (controller.micsById != null && !controller.micsById.isEmpty()) {
                            BoxPhoneInfo phone = controller.micsById.get(userIdx);
                            if (phone != null) {
                                controller.paiMai(userIdx, phone.songId, phone.musicName,
                                        phone.downStatus, phone.artist);
                            }
                        }
                    }
                    break;
                }

                case 2: {
                    if (!LocalUsers.isLoggedIn()) {
                        panel.room.getString(2131165668);
                        DialogFactory.showLoginRequiredDialog(panel.room, 1);
                        return;
                    }
                    if (panel.room.isOperationBlocked()) {
                        return;
                    }
                    if (panel.room.chatPanel == null) {
                        return;
                    }
                    if (blockedVisitorUser(panel, panel.targetUser)) {
                        return;
                    }
                    // The first argument to chatPanel.show is true here and false in code 3; both
                    // pass the target's id and nickname.
                    panel.room.chatPanel.show(true,
                            panel.targetUser.userId,
                            panel.targetUser.nickname);
                    break;
                }

                case 3: {
                    if (!LocalUsers.isLoggedIn()) {
                        panel.room.getString(2131165668);
                        DialogFactory.showLoginRequiredDialog(panel.room, 1);
                        return;
                    }
                    if (panel.room.isOperationBlocked()) {
                        return;
                    }
                    if (panel.room.chatPanel == null) {
                        return;
                    }
                    panel.room.chatPanel.show(false,
                            panel.targetUser.userId,
                            panel.targetUser.nickname);
                    break;
                }

                case 4: {
                    if (panel.room == null) {
                        return;
                    }
                    if (!LocalUsers.isLoggedIn()) {
                        panel.room.getString(2131165668);
                        DialogFactory.showLoginRequiredDialog(panel.room, 1);
                        return;
                    }
                    if (panel.room.isOperationBlocked()) {
                        return;
                    }
                    if (blockedVisitorUser(panel, panel.targetUser)) {
                        return;
                    }

                    // The GiftView is created once and kept on the room, so later gift taps reuse
                    // it; initView runs before every show.
                    if (panel.room.giftView == null) {
                        panel.room.giftView = new GiftView(
                                panel.room);
                    }

                    panel.room.giftView.initView();
                    panel.room.giftView.show(
                            panel.targetUser, true);

                    break;
                }

                case 5: {
                    // Ids of zero or below are logged and ignored, so no space page opens for
                    // them.
                    if (panel.targetUser.userId <= 0) {
                        LogUtils.logInfo("operateToPeopleManager", "对象有空的");
                        return;
                    }

                    if (blockedVisitorUser(panel, panel.targetUser)) {
                        return;
                    }

                    // 跳转到个人空间
                    if (panel.selfUser != null
                            && panel.targetUser.userId == panel.selfUser.userId) {
                        // Tapping oneself opens MySpace with myspaceFromWhere 2; any other target
                        // opens UserSpace with the user serialized under boxUser and
                        // spaceFromWhere 2.
                        Intent intent = new Intent(panel.room, MySpace.class);
                        Bundle b = new Bundle();
                        b.putInt("myspaceFromWhere", 2);
                        intent.putExtras(b);

                        panel.room.startActivity(intent);
                    } else {
                        Bundle b = new Bundle();
                        b.putSerializable("boxUser", panel.targetUser);
                        b.putInt("spaceFromWhere", 2);
                        Intent intent = new Intent();
                        intent.setClass(panel.room, UserSpace.class);
                        intent.putExtras(b);
                        panel.room.startActivity(intent);
                    }
                    break;
                }

                case 6: {
                    if (!LocalUsers.isLoggedIn()) {
                        panel.room.getString(2131165668);
                        DialogFactory.showLoginRequiredDialog(panel.room, 1);
                        return;
                    }
                    if (panel.room.isOperationBlocked()) {
                        return;
                    }

                    if (blockedVisitorUser(panel, panel.targetUser)) {
                        return;
                    }

                    // A set flag on the tapped action ends the branch with the alreadyAddPack
                    // toast before any request is sent.
                    if (action.isFlag()) {
                        ToastUtil.showToastText(panel.room, panel.room.getString(R.string.alreadyAddPack));
                        return;
                    }

                    if (panel.targetUser.userId <= 0) {
                        return;
                    }

                    if (panel.targetUser != null
                            && panel.selfUser != null
                            && panel.targetUser.userId == panel.selfUser.userId) {
                        LogUtils.logVerbose("panellog", "不能对自己操作");
                        return;
                    } else {
                        // Resets the global popNewFunsCount and sends the attention request over
                        // the socket. If a Home activity is registered with AppStatus, the
                        // target's weiboId is also passed to it.
                        GlobalState.popNewFunsCount = 0;
                        if (panel.room.socketHelper != null) {
                            panel.room.socketHelper.attentionUser(panel.targetUser.userId);
                        }
                        Activity bAct = AppStatus.getActivity("Home");
                        if (bAct != null) {
                            Home v = (Home) bAct;
                            if (v != null) {
                                v.attentUser(panel.targetUser.weiboId);
                            }
                        }
                    }

                    break;
                }

                case 7: {
                    if (panel.room.isOperationBlocked()) {
                        return;
                    }
                    if (panel.room.chatManager != null) {
                        panel.room.chatManager.toggleBlockedUser(panel.targetUser.userId);
                    }
                    break;
                }

                case 8: {
                    if (panel.room.isOperationBlocked()) {
                        return;
                    }
                    if (blockedVisitorUser(panel, panel.targetUser)) {
                        return;
                    }

                    // Refuses a target already on the singing mic. While the preside seat is
                    // taken, it also refuses any target other than that user: with presideUserIdx
                    // 42, target 7 is refused and target 42 passes.
                    if (panel.room.socketHelper != null) {
                        // 该用户已在演唱麦上
                        if (panel.room.socketHelper.micUserIdx > 0
                                && panel.targetUser.userId == panel.room.socketHelper.micUserIdx) {
                            ToastUtil.showToastText(panel.room, "该用户已经在演唱麦了，不能被抱上主持麦");
                            return;
                        }
                        // 主持麦上有人了，禁止将其它人抱上主持麦
                        if (panel.room.socketHelper.presideUserIdx > 0
                                && panel.targetUser.userId != panel.room.socketHelper.presideUserIdx) {
                            ToastUtil.showToastText(panel.room, "已经有人在主持麦了，不能被抱上主持麦");
                            return;
                        }
                    }

                    // Reads the HOST_MIC flag, which buildActions sets to true only when the
                    // target is presideUserIdx. A target on the host mic is taken down; anyone
                    // else is brought up on behalf of selfUser.
                    if (!RoomAction.HOST_MIC.isFlag()) {
                        if (panel.room.micManager != null) {
                            panel.room.micManager.onHostMicUp(panel.selfUser.userId, panel.targetUser.userId);
                        }
                    } else {
                        if (panel.room.micManager != null) {
                            panel.room.micManager.onDownHostMic(panel.targetUser.userId);
                        }
                    }
                    break;
                }

                case 9: {
                    if (panel.room.isOperationBlocked()) {
                        return;
                    }
                    if (blockedVisitorUser(panel, panel.targetUser)) {
                        return;
                    }
                    if (panel.room.socketHelper != null) {
                        panel.room.socketHelper.sendBlockChat(panel.targetUser.userId);
                    }
                    break;
                }

                case 10: {
                    if (panel.room.isOperationBlocked()) {
                        return;
                    }

                    if (panel.room.socketHelper != null) {
                        panel.room.socketHelper.kickRoom(panel.targetUser.userId);
                    }
                    break;
                }

                case 11: {
                    if (panel.room.isOperationBlocked()) {
                        return;
                    }
                    if (blockedVisitorUser(panel, panel.targetUser)) {
                        return;
                    }

                    if (panel.room.socketHelper != null) {
                        // The boolean is true unless the target's lead is 50: lead 10 sends true,
                        // lead 50 sends false.
                        panel.room.socketHelper.add2Admin(panel.targetUser.lead != 50,
                                panel.targetUser.userId);
                    }
                    break;
                }

                case 12: {
                    if (panel.room.isOperationBlocked()) {
                        return;
                    }
                    if (blockedVisitorUser(panel, panel.targetUser)) {
                        return;
                    }

                    if (panel.room.socketHelper != null) {
                        // Same pattern with 90: the boolean is true unless the target's lead is
                        // already 90.
                        panel.room.socketHelper.add2Master(panel.targetUser.lead != 90,
                                panel.targetUser.userId);
                    }
                    break;
                }

                case 13:
                    if (panel.room.isOperationBlocked()) {
                        return;
                    }

                    if (panel.room.socketHelper != null) {
                        // Passes the socket helper's currentUserIdx together with the target id.
                        panel.room.socketHelper.downMicCmd(panel.room.socketHelper.currentUserIdx,
                                panel.targetUser.userId);
                    }
                    break;

                case 14:
                    if (panel.room.isOperationBlocked()) {
                        return;
                    }
                    if (blockedVisitorUser(panel, panel.targetUser)) {
                        return;
                    }
                    // The dialog is kept on the panel so that both blacklist listeners can dismiss
                    // it; those listeners also hide the panel.
                    panel.confirmDialog = DialogFactory.showMessageWithActions(
                            panel.room,
                            "确认拉入黑名单吗？",
                            new BlacklistConfirmListener(this),
                            new BlacklistCancelListener(this));
                    break;

                case 15:
                    if (!LocalUsers.isLoggedIn()) {
                        panel.room.getString(2131165668);
                        DialogFactory.showLoginRequiredDialog(panel.room, 1);
                        return;
                    }
                    if (panel.room.isOperationBlocked()) {
                        return;
                    }
                    if (blockedVisitorUser(panel, panel.targetUser)) {
                        return;
                    }
                    // Opens the props bag dialog for the target through the instance that
                    // getInstance returns for the room.
                    FloatingBagButton.getInstance(panel.room).showDialog(
                            panel.targetUser.userId);
                    break;

                // Unknown codes do nothing here but still close the panel below.
                default:
                    break;
            }
            // 拉黑操作由确认框关闭面板
            if (action.getCode() != 14) {
                // Code 5 has just started a space activity and removes the panel without
                // animation; every other completed branch asks for the animated hide.
                if (action.getCode() == 5) {
                    panel.hidePanel(false);
                } else {
                    panel.hidePanel(true);
                }
            }
        }
    }
}
