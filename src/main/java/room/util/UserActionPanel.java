/*
 * Builds the list of room actions the current user may apply to a tapped user, shows it in a popup
 * added to the activity's content view, and removes it again. Callers pass a target through
 * setTargetAndBuild for a plain user, or setTargetUser for a mic entry; most paths go through
 * buildActions. buildActions reads selfUser from the socket helper, compares lead values and mic
 * seats, sets flags on the static RoomAction constants and ends in showPanel. The listener classes
 * read the package-private fields directly: actions backs the grid, lastClickTime throttles taps
 * and confirmDialog holds the blacklist prompt.
 */
package room.util;

import com.mobile.ktv.chang.R;

import android.app.Dialog;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.almefen.model.BoxInfo;
import com.almefen.model.RoomAction;
import room.adapter.IconListAdapter;
import room.model.BoxPhoneInfo;
import room.model.BoxUserInfo;
import room.show.ListenRoom;

import voice.activity.Start;
import voice.global.GlobalState;
import voice.util.AnimationUtil;
import voice.util.BaoHelper;
import voice.util.ToastUtil;

public final class UserActionPanel {
    private View overlayView;
    private LinearLayout contentLayout;
    private GridView actionGrid;
    private TextView nameView;
    private TextView userIdView;
    private ImageView avatarView;
    private View panelView; // inflated popup layout
    private IconListAdapter actionAdapter;
    ListenRoom room;
    private BoxInfo roomData;
    BoxUserInfo targetUser;
    /**
     * showPanel hands this same list instance to IconListAdapter, so grid positions are indexes
     * into it.
     */
    List<RoomAction> actions = new ArrayList<RoomAction>();
    /**
     * buildDefaultActions returns this list itself, so after that call actions and defaultActions
     * are one list.
     */
    private List<RoomAction> defaultActions = new ArrayList<RoomAction>();
    /**
     * Each buildActions call overwrites this from socketHelper.currentUser, so a value given to
     * setSelfUser lasts only until the next build.
     */
    BoxUserInfo selfUser;
    /**
     * Millisecond timestamp of the last accepted tap, shared by the grid and overlay listeners.
     */
    long lastClickTime = 0;
    /**
     * Set when code 14 shows the blacklist prompt; the blacklist listeners dismiss it.
     */
    Dialog confirmDialog;

    public UserActionPanel(ListenRoom room, BoxInfo roomData,
            BoxUserInfo targetUser) {
        this.room = room;
        this.roomData = roomData;
        this.targetUser = targetUser;
    }

    /**
     * Returns false when there are fewer than two mic entries, because getSecondMicUserId then
     * yields 0 and 0 never matches.
     */
    private boolean isSecondMicUser(long userIdx) {
        long secondMicUserId = getSecondMicUserId();
        if (secondMicUserId != 0 && userIdx == secondMicUserId) {
            return true;
        }
        return false;
    }

    /**
     * isSaying is true only on setTargetUser's path, and it enables the singing-mic actions.
     */
    private void buildActions(boolean isSaying) {
        selfUser = getSelfUser();
        if (room == null) {
            return;
        }

        // A missing target or a negative id shows a toast and returns without showing the panel;
        // id 0 passes here, but showPanel later treats it as an error.
        if (targetUser == null || targetUser.userId < 0) {
            ToastUtil.showToastText(room, "该用户已经离开包厢");
            return;
        }
        this.actions.clear();

        // Without a self user, only the four default actions plus FOCUS, CONVER and PACKAGE are
        // offered, with both flags cleared.
        if (selfUser == null) {
            actions = buildDefaultActions();
            RoomAction.FOCUS.setFlag(false);
            actions.add(RoomAction.FOCUS);

            RoomAction.CONVER.setFlag(false);
            actions.add(RoomAction.CONVER);

            actions.add(RoomAction.PACKAGE);
        } else {
            // Any guest value above zero on the self user ends the build silently, with no actions
            // and no panel.
            if (selfUser.guest > 0) {
                return;
            }

            BoxUserInfo boxUser = targetUser;
            long userIdx = boxUser.userId;

            // HOST_MIC's flag records whether the target holds the preside seat; code 8 in
            // PanelItemClickListener reads it to choose between taking the target down and
            // bringing it up.
            if (room != null
                    && room.socketHelper != null) {
                if (userIdx == room.socketHelper.presideUserIdx) {
                    RoomAction.HOST_MIC.setFlag(true);
                } else {
                    RoomAction.HOST_MIC.setFlag(false);
                }
            }

            // Tapping oneself gives only the mic actions, for lead 50 or more, plus PACKAGE;
            // SING_MIC is skipped when the user already sits on the first or second mic.
            if (boxUser.userId == selfUser.userId) {
                if (selfUser.lead >= 50) {
                    if (!isSaying) {
                        actions.add(RoomAction.HOST_MIC);
                    } else {
                        if (!isFirstMicUser(boxUser.userId)
                                && !isSecondMicUser(boxUser.userId)) {
                            actions.add(RoomAction.SING_MIC);
                        }
                        actions.add(RoomAction.CUT_SING_MIC);
                        actions.add(RoomAction.HOST_MIC);
                    }
                }
                actions.add(RoomAction.PACKAGE);
            } else {
                // From here on, actions is the defaultActions list itself, so the adds below land
                // in it.
                actions = buildDefaultActions();

                if (isSaying) {
                    // With no mic list to check, the panel shows just the defaults and skips
                    // FOCUS, CONVER, the lead tiers and PACKAGE.
                    if (room == null || room.micManager == null
                            || room.micManager.micUsers == null
                            || room.micManager.micUsers.isEmpty()) {
                        showPanel(targetUser);
                        return;
                    } else if (selfUser.lead >= 50) {
                        if (selfUser.lead > boxUser.lead) {
                            if (isFirstMicUser(boxUser.userId)) {
                                actions.add(0, RoomAction.CUT_SING_MIC);
                            } else {
                                boolean secondMicStart = (room != null && room.socketHelper != null && room.socketHelper.micUserIdx > 0);
                                if (secondMicStart && isSecondMicUser(boxUser.userId)) {
                                    actions.add(0, RoomAction.CUT_SING_MIC);
                                } else {
                                    actions.add(0, RoomAction.SING_MIC);
                                    actions.add(1, RoomAction.CUT_SING_MIC);
                                }
                            }
                        }
                    }
                }

                // FOCUS's flag is true once notifyLeavePackage has added the target's weiboId to
                // GlobalState.popupFunsIds.
                if (isLeftPackage(boxUser.weiboId)) {
                    RoomAction.FOCUS.setFlag(true);
                } else if (!isLeftPackage(boxUser.weiboId)) {
                    RoomAction.FOCUS.setFlag(false);
                }

                actions.add(RoomAction.FOCUS);

                // CONVER's flag mirrors whether chatManager reports the target as blocked.
                if (room.chatManager != null
                        && room.chatManager.isBlocked(boxUser.userId)) {
                    RoomAction.CONVER.setFlag(true);
                } else {
                    RoomAction.CONVER.setFlag(false);
                }

                // 按双方的权限等级决定可用操作
                if (selfUser.lead == 100) {
                    // Lead 100 gets the full moderation set for every target. MANAGER's flag is
                    // true for a target of lead 50 and FU_HOST's for a target of lead 90; both are
                    // false below 50.
                    RoomAction.SPEAK_FORBID.setFlag(false);
                    actions.add(RoomAction.HOST_MIC);

                    if (boxUser.lead == 90) {
                        RoomAction.MANAGER.setFlag(false);
                        RoomAction.FU_HOST.setFlag(true);
                    } else if (boxUser.lead == 50) {
                        RoomAction.MANAGER.setFlag(true);
                        RoomAction.FU_HOST.setFlag(false);
                    } else if (boxUser.lead < 50) {
                        RoomAction.MANAGER.setFlag(false);
                        RoomAction.FU_HOST.setFlag(false);
                    }
                    actions.add(RoomAction.MANAGER);
                    actions.add(RoomAction.FU_HOST);
                    actions.add(RoomAction.CONVER);
                    actions.add(RoomAction.SPEAK_FORBID);
                    actions.add(RoomAction.KICK_OUT);
                    actions.add(RoomAction.BLACK);

                } else if (selfUser.lead == 90) {
                    // Lead 90 moderates only targets below 90 and never gets FU_HOST; for targets
                    // of lead 90 or 100, only CONVER is added.
                    if (boxUser.lead < 100) {
                        if (boxUser.lead < 90) {
                            actions.add(RoomAction.HOST_MIC);

                            if (boxUser.lead == 50) {
                                RoomAction.MANAGER.setFlag(true);
                            } else if (boxUser.lead < 50) {
                                RoomAction.MANAGER.setFlag(false);
                            }

                            actions.add(RoomAction.MANAGER);
                            actions.add(RoomAction.CONVER);
                            RoomAction.SPEAK_FORBID.setFlag(false);
                            actions.add(RoomAction.SPEAK_FORBID);
                            actions.add(RoomAction.KICK_OUT);
                            actions.add(RoomAction.BLACK);

                        } else {
                            actions.add(RoomAction.CONVER);
                        }
                    } else {
                        actions.add(RoomAction.CONVER);
                    }

                } else if (selfUser.lead == 50) {
                    // Lead 50 moderates only targets below 50, without MANAGER, and gets only
                    // CONVER for others; any self lead other than 100, 90 or 50 also gets only
                    // CONVER.
                    if (boxUser.lead < 90) {
                        if (boxUser.lead < 50) {
                            actions.add(RoomAction.HOST_MIC);
                            actions.add(RoomAction.CONVER);
                            actions.add(RoomAction.SPEAK_FORBID);
                            actions.add(RoomAction.KICK_OUT);
                            actions.add(RoomAction.BLACK);
                        } else {
                            actions.add(RoomAction.CONVER);
                        }
                    } else {
                        actions.add(RoomAction.CONVER);
                    }
                } else {
                    actions.add(RoomAction.CONVER);
                }
                actions.add(RoomAction.PACKAGE);
            }
        }

        showPanel(targetUser);
    }

    /**
     * This assumes micManager.micUsers has at least one entry. An empty list throws here, and
     * buildActions reaches this call only after checking that the list is not empty.
     */
    private boolean isFirstMicUser(long userIdx) {
        if (room == null || room.micManager == null) {
            return false;
        }
        BoxPhoneInfo phoneInMic = room.micManager.micUsers.get(0);
        // An entry with userId 0 never matches, even when userIdx is 0.
        if (phoneInMic.userId != 0
                && userIdx == phoneInMic.userId) {
            return true;
        }
        return false;
    }

    /**
     * Returns the second mic entry's userId, or 0 when there are fewer than two entries or no
     * micManager.
     */
    private long getSecondMicUserId() {
        if (room != null && room.micManager != null) {
            List<BoxPhoneInfo> phones = room.micManager.micUsers;
            if (phones.size() >= 2) {
                return phones.get(1).userId;
            }
        }
        return 0;
    }

    /**
     * Inflates a fresh popup on every call and attaches it to the activity's android.R.id.content
     * root, where hidePanel later removes it.
     */
    private void showPanel(BoxUserInfo boxUserInfo) {
        if (room != null) {
            panelView = room.getLayoutInflater().inflate(
                    R.layout.dialog_user_actions, null);
            panelView.setVisibility(View.VISIBLE);

            avatarView = (ImageView) panelView
                    .findViewById(R.id.dialog_user_action_icon);
            nameView = (TextView) panelView
                    .findViewById(R.id.dialog_user_action_name);

            contentLayout = (LinearLayout) panelView
                    .findViewById(R.id.dialog_user_action_layout);

            overlayView = panelView
                    .findViewById(R.id.dialog_user_action_out_layout);
            actionGrid = (GridView) panelView
                    .findViewById(R.id.dialog_user_action_gridview);
            userIdView = (TextView) panelView
                    .findViewById(R.id.dialog_user_action_id);

            ViewGroup rootView = (ViewGroup) room
                    .findViewById(android.R.id.content);
            rootView.addView(panelView);

            overlayView.setOnClickListener(new PanelOverlayClickListener(this));
            contentLayout.setOnClickListener(new PanelNoOpClickListener(this));

            panelView.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            overlayView.setVisibility(View.VISIBLE);

            // The slide-in runs only when memUnused exceeds 92160 (90 * 1024) and performanceLevel
            // is above 2; the same test in hidePanel chooses the slide-out.
            if (RoomTopController.memUnused > 90 * 1024
                    && Start.performanceLevel > 2) {
                AnimationUtil.translateView(1.0f, 0.0f, contentLayout);
            }

            // For ids of zero or below, the panel stays attached but shows a service_error toast,
            // hides the avatar and sets no adapter or item listener.
            if (boxUserInfo != null && boxUserInfo.userId > 0) {
                if (boxUserInfo != null && boxUserInfo.userId >= 0) {
                    // 昵称
                    String nickName = boxUserInfo.nickname;
                    // id
                    long userIdx2 = boxUserInfo.userId;
                    int sex = boxUserInfo.sex;

                    // Name and id text are set only when the nickname is non-empty; the avatar and
                    // text colours follow sex either way.
                    if (!TextUtils.isEmpty(nickName)) {
                        nameView.setText(BaoHelper.parseEmoji(nickName, room));
                        userIdView.setText(BaoHelper.appendId("",
                                userIdx2));
                    }

                    avatarView.setVisibility(View.VISIBLE);
                    avatarView.setImageResource(BaoHelper.getIconRes(sex));
                    nameView.setTextColor(BaoHelper.getGenderColor(sex));
                    userIdView.setTextColor(BaoHelper.getGenderColor(sex));
                }
                TextPaint tp = nameView.getPaint();
                tp.setFakeBoldText(true);

                // The adapter receives the actions list itself, the same list
                // PanelItemClickListener indexes with the tapped position.
                actionAdapter = new IconListAdapter(room, actions);
                actionGrid.setAdapter(actionAdapter);
                actionGrid.setOnItemClickListener(new PanelItemClickListener(
                        this));
            } else {
                ToastUtil.showToastText(room, room.getString(R.string.service_error));
                avatarView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns true when GlobalState.popupFunsIds contains the weiboId; in this file, only
     * notifyLeavePackage adds ids there.
     */
    private static boolean isLeftPackage(long weiboUserIdx) {
        return GlobalState.popupFunsIds.indexOf(weiboUserIdx) != -1;
    }

    /**
     * Also stores the result in selfUser; room and room.socketHelper are dereferenced directly, so
     * callers must have both set.
     */
    private BoxUserInfo getSelfUser() {
        selfUser = room.socketHelper.currentUser;
        return selfUser;
    }

    /**
     * Appends the four defaults to the kept defaultActions list and returns that list, not a copy.
     */
    private List<RoomAction> buildDefaultActions() {
        defaultActions.add(RoomAction.PUBLIC_CHAT);
        defaultActions.add(RoomAction.PRIVATE_CHAT);
        defaultActions.add(RoomAction.SEND_GIFT);
        defaultActions.add(RoomAction.VISIT);
        return defaultActions;
    }

    /**
     * Records the target's weiboId in popupFunsIds, which later sets FOCUS's flag, and posts that
     * id as msg.obj to the top controller's UI handler when one exists.
     */
    public void notifyLeavePackage() {
        if (targetUser != null) {
            GlobalState.popupFunsIds.add(targetUser.weiboId);
            long popUserId = targetUser.weiboId;
            if (room != null && room.topController != null
                    && room.topController.uiHandler != null) {
                Message msg = room.topController.uiHandler.obtainMessage();
                msg.what = 20186;
                msg.obj = popUserId;
                room.topController.uiHandler.sendMessage(msg);
            }
        }
    }

    public void setTargetUser(BoxPhoneInfo boxPhone) {
        if (boxPhone == null || room == null
                || room.socketHelper == null) {
            return;
        }
        // A downStatus 3 entry is copied into a new BoxUserInfo with guest 3 and offered only
        // CUT_SING_MIC; PanelItemClickListener refuses every code but 13 for guest 3.
        if (boxPhone.downStatus == 3) {
            BoxUserInfo boxSelf = getSelfUser();
            this.targetUser = new BoxUserInfo();
            targetUser.userId = boxPhone.userId;
            targetUser.weiboId = boxPhone.weiboId;
            targetUser.lead = boxPhone.lead;
            targetUser.nickname = boxPhone.nickname;
            targetUser.sex = boxPhone.sex;
            targetUser.guest = 3;

            actions.clear();
            if (boxSelf != null) {
                // A self target below lead 50 gets nothing. Otherwise the action is offered only
                // when the self lead is 50 or more and strictly above the target's, as with self
                // 90 over a target of lead 50; any other case gets a toast, and a null self shows
                // nothing.
                if (targetUser.userId == boxSelf.userId
                        && targetUser.lead < 50) {
                    return;
                }
                if (boxSelf.lead > targetUser.lead
                        && boxSelf.lead >= 50) {
                    actions.add(RoomAction.CUT_SING_MIC);
                    showPanel(targetUser);
                } else {
                    ToastUtil.showToastText(room, room.getString(R.string.goonphoneErr));
                }
            }
        } else {
            // Other entries look up the user by id and go through buildActions with isSaying true;
            // a null lookup ends there with the left-room toast.
            BoxUserInfo bui = room.socketHelper.getUser(boxPhone.userId);
            this.targetUser = bui;
            buildActions(true);
        }
    }

    public void setSelfUser(BoxUserInfo selfUser2) {
        this.selfUser = selfUser2;
    }

    /**
     * Does nothing until showPanel has set panelView; each run also clears
     * topController.micController.
     */
    public void hidePanel(boolean withAnimation) {
        if (panelView != null) {
            if (withAnimation) {
                if (RoomTopController.memUnused > 90 * 1024
                        && Start.performanceLevel > 2) {
                    AnimationUtil.slideViewOut(contentLayout, panelView);
                } else {
                    panelView.setVisibility(View.GONE);
                }
            } else {
                panelView.setVisibility(View.GONE);
            }

            overlayView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            contentLayout.clearAnimation();

            // Detaches the popup from the same content root that showPanel added it to.
            ViewGroup rootView = (ViewGroup) room
                    .findViewById(android.R.id.content);
            rootView.removeView(panelView);

            panelView.setVisibility(View.GONE);
            if (room != null && room.topController != null) {
                room.topController.micController = null;
            }
        }
    }

    /**
     * Entry point for a target that does not come from a mic entry; it builds with isSaying false.
     */
    public void setTargetAndBuild(BoxUserInfo targetUser) {
        this.targetUser = targetUser;
        buildActions(false);

    }

    /**
     * Returns false before the first showPanel and after hidePanel, which sets the view to GONE.
     */
    public boolean isPanelShowing() {
        return panelView != null && panelView.getVisibility() == View.VISIBLE;
    }
}
