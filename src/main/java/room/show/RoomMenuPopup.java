/*
 * Builds and runs the grid menu shown over a listening room. show() fills menuItems according to
 * login state and the current user's lead, inflates the layout into the activity's content view,
 * and starts a BoxInfoTask whose result reaches MenuHandler, which may drop the upgrade entry.
 * Cell taps flow from MenuAdapter through MenuItemClickListener into handleMenuItem, which checks
 * network, login and preview mode before opening the matching screen and calling hide.
 * lastClickTime is shared by item and backdrop taps, and menuItems is shared by the adapter and
 * the handler.
 */
package room.show;

import com.mobile.ktv.chang.R;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almefen.activity.BoxEarningsHistoryActivity;
import com.almefen.activity.BoxSettingsActivity;
import com.almefen.activity.OpenLabaActivity;
import com.almefen.activity.RedPacketActivity;
import com.almefen.activity.SetBoxInformation;
import com.almefen.activity.ShowBoxInformation;
import com.almefen.activity.UpdateBoxActivity;
import com.almefen.model.BoxInfo;
import com.almefen.network.task.BoxInfoTask;

import java.util.ArrayList;

import room.util.RoomTopController;
import voice.activity.Start;
import voice.entity.LocalUsers;
import voice.global.GlobalState;
import voice.global.LogUtils;
import voice.util.AnimationUtil;
import voice.util.DialogFactory;
import voice.util.NetworkState;
import voice.util.ToastUtil;

public final class RoomMenuPopup {
    MenuAdapter adapter;
    public View backdrop;
    /**
     * Created lazily by the share item (code 7) and reused for later shares.
     */
    public ShareController boxController;
    public ListenRoom activity;
    public BoxInfo roomInfo;
    /**
     * roomType and roomLevelName are filled only by MenuHandler and passed to the upgrade screen;
     * until then they hold 0 and null.
     */
    int roomType;
    String roomLevelName;
    private BoxInfoTask loadTask;
    private View menuView;
    private RelativeLayout menuLayout;
    private TextView closeButton;
    public GridView menuGrid;
    /**
     * Animations run only when RoomTopController.memUnused exceeds three times this value, that is
     * above 92160, and Start.performanceLevel is above 2.
     */
    public long threshold = 30720;
    long lastClickTime = 0;
    /**
     * Entries in grid order; MenuAdapter reads them and MenuHandler trims them.
     */
    ArrayList<RoomMenuItem> menuItems = new ArrayList();
    private Handler handler = new MenuHandler(this);

    /**
     * Only stores the activity and the room; nothing is inflated until show().
     */
    public RoomMenuPopup(ListenRoom listenRoom, BoxInfo boxInfo) {
        this.activity = listenRoom;
        this.roomInfo = boxInfo;
    }

    // Items 1, 4, 7, 8 and 9 require a logged-in user
    static void handleMenuItem(RoomMenuPopup menu, int code) {
        // z is used only by codes 11 and 12 to flip GlobalState.isLoading.
        boolean z = true;
        // Every code needs the network; without it only a toast is shown and the menu stays open.
        // A logged-out user tapping a gated code reaches the final else and gets the login dialog.
        if (!NetworkState.isNetworkAvailable(menu.activity)) {
            ToastUtil.showToastText(menu.activity, menu.activity.getString(R.string.network_error));
        } else if (!(code == 1 || code == 4 || code == 7 || code == 9 || code == 8) || LocalUsers.isLoggedIn()) {
            // In preview mode, favourite (4) and share (7) do nothing at all, and the menu stays
            // open.
            if (code != 4 && code != 7 || !menu.activity.isPreviewMode()) {
                Bundle bundle = new Bundle();
                switch (code) {
                    case 1:
                        Intent intent = new Intent(menu.activity, RedPacketActivity.class);
                        menu.activity.startActivity(intent);
                        GlobalState.currentListenRoom = menu.activity;
                        // hide(false) skips the slide-out animation; only favourite (4) and the
                        // two cases that break end with hide(true).
                        menu.hide(false);
                        return;
                    case 2:
                        // Upgrade and earnings need roomInfo; without it the tap is ignored and
                        // the menu stays open.
                        if (menu.roomInfo != null) {
                            LogUtils.logError("happychang", "boxInfo.roomid-->" + menu.roomInfo.roomId);
                            Intent intent2 = new Intent(menu.activity, UpdateBoxActivity.class);
                            bundle.putSerializable("BoxInfo", menu.roomInfo);
                            bundle.putInt("roomType", menu.roomType);
                            bundle.putString("roomlevelName", menu.roomLevelName);
                            intent2.putExtras(bundle);
                            menu.activity.startActivity(intent2);
                            menu.hide(false);
                            return;
                        }
                        return;
                    case 3:
                        if (menu.roomInfo != null) {
                            BoxEarningsHistoryActivity.launch(menu.activity, LocalUsers.getCurrentUserId(), menu.roomInfo.roomId, 1);
                            menu.hide(false);
                            return;
                        }
                        return;
                    case 4:
                        // Favouriting is skipped when no enterRoomManager exists, but the menu
                        // still closes with animation.
                        if (!(menu.activity == null || menu.activity.enterRoomManager == null)) {
                            menu.activity.enterRoomManager.favoriteRoom(menu.roomInfo);
                        }
                        menu.hide(true);
                        return;
                    case 5:
                        // Room info opens nothing without socketHelper. A logged-in user with lead
                        // 100 gets SetBoxInformation; everyone else gets ShowBoxInformation.
                        if (menu.activity.socketHelper != null) {
                            if (LocalUsers.isLoggedIn() && menu.activity.socketHelper.currentUser != null) {
                                if (menu.activity.socketHelper.currentUser == null) {
                                    return;
                                }
                                if (menu.activity.socketHelper.currentUser.lead == 100) {
                                    Intent intent3 = new Intent(menu.activity, SetBoxInformation.class);
                                    bundle.putSerializable("BoxInfo", menu.roomInfo);
                                    intent3.putExtras(bundle);
                                    menu.activity.startActivity(intent3);
                                    menu.hide(false);
                                    return;
                                }
                            }
                            Intent intent4 = new Intent(menu.activity, ShowBoxInformation.class);
                            bundle.putSerializable("BoxInfo", menu.roomInfo);
                            intent4.putExtras(bundle);
                            menu.activity.startActivity(intent4);
                            menu.hide(false);
                        }
                        return;
                    case 6:
                        menu.activity.startActivity(new Intent(menu.activity, BoxSettingsActivity.class));
                        menu.hide(false);
                        return;
                    case 7:
                        if (menu.boxController == null) {
                            menu.boxController = new ShareController(menu.activity, menu.roomInfo, null, null, 1);
                        }
                        menu.boxController.showShareDialog();
                        GlobalState.visibleCount = 0;
                        break;
                    case 8:
                        Intent intent5 = new Intent(menu.activity, AdjustActivity.class);
                        bundle.putBoolean("fromBox", true);
                        bundle.putBoolean("isFromHome", false);
                        bundle.putBoolean("isTestSing", false);
                        intent5.putExtras(bundle);
                        menu.activity.startActivity(intent5);
                        menu.hide(false);
                        return;
                    case 9:
                        Intent intent6 = new Intent(menu.activity, OpenLabaActivity.class);
                        // roomInfo is checked for null here, as in cases 2 and 3.
                        if (menu.roomInfo == null) {
                            return;
                        }
                        bundle.putSerializable("roomid", menu.roomInfo.roomId);
                        intent6.putExtras(bundle);
                        menu.activity.startActivity(intent6);
                        menu.hide(false);
                        return;
                    // Code 10 breaks to hide(true) without any other action; no RoomMenuItem
                    // carries it.
                    case 10:
                        break;
                    case 11:
                    case 12:
                        // Codes 11 and 12 flip GlobalState.isLoading. When it is false,
                        // SWITCH_SIMPLE_TRUE (11) is listed; tapping it sets the flag true, and
                        // the next show() lists SWITCH_SIMPLE_FALSE (12) instead.
                        if (GlobalState.isLoading) {
                            z = false;
                        }
                        GlobalState.isLoading = z;
                        menu.hide(false);
                        return;
                    // Unknown codes, including NONE's 0, return without closing the menu.
                    default:
                        return;
                }
                // Reached only from codes 7 and 10, whose cases break instead of returning.
                menu.hide(true);
            }
        } else {
            menu.activity.getString(2131165668);
            DialogFactory.showLoginRequiredDialog(menu.activity, 1);
        }
    }

    public final void show() {
        // A fresh view is inflated on every call, and hide() detaches it again.
        this.menuView = this.activity.getLayoutInflater().inflate(R.layout.layout_room_menu, null);
        this.menuView.setVisibility(View.VISIBLE);
        // The first entry is the simple/normal version switch, chosen from GlobalState.isLoading.
        if (GlobalState.isLoading) this.menuItems.add(RoomMenuItem.SWITCH_SIMPLE_FALSE);
        else this.menuItems.add(RoomMenuItem.SWITCH_SIMPLE_TRUE);
        // Logged out or without a socket user, only ABOUT_ROOM is added here. Otherwise REDPACKET
        // comes first, lead 90 and above adds ROOM_GIAN, and lead 100 also adds ROOM_SET and, for
        // roomType below 3, UPGRADE_ROOM. For example, lead 95 gives REDPACKET, ROOM_GIAN,
        // ABOUT_ROOM.
        if (!LocalUsers.isLoggedIn()) {
            this.menuItems.add(RoomMenuItem.ABOUT_ROOM);
        } else if (this.activity.socketHelper == null || this.activity.socketHelper.currentUser == null) {
            this.menuItems.add(RoomMenuItem.ABOUT_ROOM);
        } else if (this.activity.socketHelper.currentUser != null) {
            this.menuItems.add(RoomMenuItem.REDPACKET);
            if (this.activity.socketHelper.currentUser.lead >= 90) {
                if (this.activity.socketHelper.currentUser.lead == 100) {
                    if (this.roomInfo != null && this.roomInfo.roomType < 3) {
                        this.menuItems.add(RoomMenuItem.UPGRADE_ROOM);
                    }
                    this.menuItems.add(RoomMenuItem.ROOM_SET);
                }
                this.menuItems.add(RoomMenuItem.ROOM_GIAN);
            }
            this.menuItems.add(RoomMenuItem.ABOUT_ROOM);
        }
        this.menuItems.add(RoomMenuItem.SHARE_ROOM);
        this.menuItems.add(RoomMenuItem.ADJUST_VOICE);
        this.menuItems.add(RoomMenuItem.LOUDSPEAKER);
        // Favourite is offered to every user except a logged-in one with lead 100.
        if (!LocalUsers.isLoggedIn()) {
            this.menuItems.add(RoomMenuItem.COLLECT_ROOM);
        } else if (this.activity.socketHelper == null || this.activity.socketHelper.currentUser == null) {
            this.menuItems.add(RoomMenuItem.COLLECT_ROOM);
        } else if (this.activity.socketHelper.currentUser != null) {
            if (this.activity.socketHelper.currentUser.lead != 100) {
                this.menuItems.add(RoomMenuItem.COLLECT_ROOM);
            }
        }
        this.backdrop = this.menuView.findViewById(R.id.box_hide_menu);
        this.menuGrid = (GridView) this.menuView.findViewById(R.id.menu_grid);
        this.menuLayout = (RelativeLayout) this.menuView.findViewById(R.id.menu_container);
        this.closeButton = (TextView) this.menuView.findViewById(R.id.menu_close_btn);
        this.menuLayout.setVisibility(View.VISIBLE);
        // The slide-in runs only under the memory and performance limits described at threshold;
        // otherwise the menu appears at once.
        if (RoomTopController.memUnused > this.threshold * 3 && Start.performanceLevel > 2) {
            AnimationUtil.translateView(1.0f, 0.0f, this.menuLayout);
        }
        this.backdrop.setVisibility(View.VISIBLE);
        // Room details are fetched only when a socket user and roomInfo exist; a still-running
        // earlier task is cancelled first so that the new one replaces it.
        if (this.activity.socketHelper != null && this.activity.socketHelper.currentUser != null && this.roomInfo != null) {
            if (this.loadTask != null && this.loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                this.loadTask.cancel(true);
            }
            this.loadTask = new BoxInfoTask(this.handler, this.activity.socketHelper.currentUser.weiboId, this.roomInfo.roomId);
            this.loadTask.execute(new Void[0]);
        }
        // The adapter is created and attached once; later calls only notify it that menuItems
        // changed.
        if (this.adapter == null) {
            this.adapter = new MenuAdapter(this, (byte) 0);
            this.menuGrid.setAdapter(this.adapter);
        } else {
            this.adapter.notifyDataSetChanged();
        }
        // New backdrop and close listeners are attached to the freshly inflated view each time.
        this.backdrop.setOnClickListener(new MenuToggleClickListener(this));
        this.closeButton.setOnClickListener(new MenuCloseClickListener(this));
        ((ViewGroup) this.activity.findViewById(android.R.id.content)).addView(this.menuView);
    }

    /**
     * A true flag allows the slide-out animation under the threshold limits. Either way the view
     * is removed from the content view and marked GONE, which isShowing() reads.
     */
    public final void hide(boolean flag) {
        if (this.activity != null && this.menuView != null) {
            if (flag && RoomTopController.memUnused > this.threshold * 3 && Start.performanceLevel > 2) {
                AnimationUtil.slideViewOut(this.menuLayout, this.menuView);
            }
            ((ViewGroup) this.activity.findViewById(android.R.id.content)).removeView(this.menuView);
            this.menuView.setVisibility(View.GONE);
        }
        if (this.activity.topController != null && this.activity.topController.panel != null) {
            this.activity.topController.panel = null;
        }
    }

    /**
     * True only between show() and hide(), judged by menuView's visibility.
     */
    public final boolean isShowing() {
        return this.menuView != null && this.menuView.getVisibility() == View.VISIBLE;
    }
}
