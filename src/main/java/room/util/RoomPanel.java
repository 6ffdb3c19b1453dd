/*
 * Binds the room's detail header: its views, its four click listeners and the four animated host
 * views. All of them share lastClickTime for debouncing. bindRoom fills the header from a user and
 * asks HostVisibilityHandler whether to animate the hosts. updateRoomState sets which buttons
 * show. toggleLayout grows or shrinks the room background to make room for the header.
 */
package room.util;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageManager;

import room.model.BoxUserInfo;
import room.show.ListenRoom;

import voice.global.GlobalState;
import voice.util.BaoHelper;
import voice.view.VoiceHostView;

public final class RoomPanel {
    BoxUserInfo currentItem;
    public TextView collapseButton;
    public TextView countText;
    public ImageView giftIcon;
    public VoiceHostView hostView1;
    public VoiceHostView hostView2;
    public VoiceHostView hostView3;
    public VoiceHostView hostView4;
    public boolean hostsHidden = true;
    /**
     * Starts as 50, then takes a dimension resource in the constructor, and later the measured
     * header height from toggleLayout.
     */
    private int headerHeight = 50;
    public ImageView levelIcon;
    long lastClickTime = 0;
    public TextView nameText;
    public TextView priceText;
    public View rootView;
    ListenRoom room;
    public TextView sendButton;
    /**
     * The handler is created along with the panel, so message 3000 is handled on the looper of the
     * thread that constructs the panel.
     */
    private Handler uiHandler = new HostVisibilityHandler(this);
    public ImageView typeIcon;
    public TextView expandButton;

    /**
     * With a null room, no view is looked up and no listener is set.
     */
    public RoomPanel(ListenRoom listenRoom) {
        if (listenRoom != null) {
            room = listenRoom;
            rootView = room.findViewById(2131362575);
            nameText = (TextView) room.findViewById(2131363514);
            sendButton = (TextView) room.findViewById(2131363516);
            giftIcon = (ImageView) room.findViewById(2131363505);
            expandButton = (TextView) room.findViewById(2131363518);
            collapseButton = (TextView) room.findViewById(2131363519);
            countText = (TextView) room.findViewById(2131363520);
            priceText = (TextView) room.findViewById(2131363515);
            typeIcon = (ImageView) room.findViewById(2131363513);
            levelIcon = (ImageView) room.findViewById(2131363512);
            hostView1 = (VoiceHostView) room.findViewById(2131363506);
            hostView2 = (VoiceHostView) room.findViewById(2131363507);
            hostView3 = (VoiceHostView) room.findViewById(2131363508);
            hostView4 = (VoiceHostView) room.findViewById(2131363509);
            headerHeight = (int) room.getResources().getDimension(2131099717);
            sendButton.setOnClickListener(new SendClickListener(this));
            expandButton.setOnClickListener(new ExpandClickListener(this));
            collapseButton.setOnClickListener(new CollapseClickListener(this));
            giftIcon.setOnClickListener(new GiftClickListener(this));
        }
    }

    /**
     * 0 means GONE, 1 means INVISIBLE, 2 means VISIBLE. Any other value leaves the button as it
     * is.
     */
    private void setExpandState(int i) {
        if (i == 0) {
            expandButton.setVisibility(View.GONE);
        } else if (i == 1) {
            expandButton.setVisibility(View.INVISIBLE);
        } else if (i == 2) {
            expandButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passing true hides the send button but keeps its space. Passing false shows it.
     */
    private void setSendVisible(boolean z) {
        if (z) {
            sendButton.setVisibility(View.INVISIBLE);
        } else {
            sendButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passing true removes the collapse button from the layout. Passing false shows it.
     */
    private void setCollapseVisible(boolean z) {
        if (z) {
            collapseButton.setVisibility(View.GONE);
        } else {
            collapseButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops the host animations first, then collapses the header and shrinks the background.
     */
    public final void resetLayout() {
        hideHosts();
        toggleLayout(true);
    }

    /**
     * A null user is stored but changes nothing else. A phoneType other than 0 or 1 leaves the
     * level icon as it was.
     */
    public final void bindRoom(BoxUserInfo boxUserInfo) {
        currentItem = boxUserInfo;
        if (currentItem != null) {
            if (!TextUtils.isEmpty(currentItem.nickname)) {
                nameText.setText(BaoHelper.parseEmoji(currentItem.nickname, room));
            }
            typeIcon.setImageResource(BaoHelper.getIconRes(currentItem.sex));
            if (currentItem.phoneType == 0) {
                levelIcon.setImageResource(2130838630);
            } else if (currentItem.phoneType == 1) {
                levelIcon.setImageResource(2130838631);
            }
            ImageManager instance = ImageManager.getInstance(room);
            if (currentItem.headPhoto != null) {
                instance.displayImage(giftIcon, currentItem.headPhoto);
            } else {
                instance.setPlaceholder(giftIcon);
            }
            // Whether the hosts show is left to HostVisibilityHandler, which checks the device
            // level and memory.
            uiHandler.sendEmptyMessage(3000);
        }
    }

    /**
     * No effect while the hosts are hidden.
     */
    public final void updateHostsState(boolean z) {
        if (!hostsHidden) {
            hostView1.showVoice(z);
            hostView2.showVoice(z);
            hostView3.showVoice(z);
            hostView4.showVoice(z);
        }
    }

    public final void hideHosts() {
        hostsHidden = true;
        hostView1.setAnimating(false);
        hostView2.setAnimating(false);
        hostView3.setAnimating(false);
        hostView4.setAnimating(false);
    }

    /**
     * The first branch reads currentItem, so bindRoom must already have been given a non-null
     * user.
     */
    public final void updateRoomState(BoxUserInfo user) {
        if (user != null) {
            countText.setVisibility(View.GONE);
            // Same user as the one bound: listen mode 0, the send and collapse buttons are shown,
            // and the expand button is kept invisible but still takes space.
            if (currentItem.userId == user.userId) {
                GlobalState.listenMode = 0;
                setSendVisible(false);
                setExpandState(1);
                setCollapseVisible(false);
                countText.setVisibility(View.GONE);
                if (room.topController != null) {
                    room.topController.hideNoticeButton();
                }
            } else {
                GlobalState.listenMode = 1;
                setExpandState(0);
                setCollapseVisible(true);
                // Another user: the send button shows only when the bound user's lead is lower.
                // For example, 2 against 5 shows it, and 5 against 2 hides it.
                if (currentItem.lead < user.lead) {
                    setSendVisible(false);
                } else {
                    setSendVisible(true);
                }
            }
        } else {
            // With no user, all three buttons are hidden.
            setExpandState(0);
            setCollapseVisible(true);
            setSendVisible(true);
        }
    }

    /**
     * true collapses: the header hides and the background becomes 3/5 of the screen width tall,
     * for example 648 for 1080. false expands by adding the header height, giving 698 with a
     * 50-pixel header.
     */
    public final void toggleLayout(boolean z) {
        ViewGroup.LayoutParams layoutParams;
        if (z) {
            rootView.setVisibility(View.GONE);
            if (!(room == null || room.bgView == null || (layoutParams = room.bgView.getLayoutParams()) == null)) {
                layoutParams.width = room.displayMetrics.widthPixels;
                layoutParams.height = (room.displayMetrics.widthPixels * 3) / 5;
                room.bgView.setLayoutParams(layoutParams);
            }
        } else {
            if (room != null) {
                if (room.bgView != null) {
                    layoutParams = room.bgView.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.width = room.displayMetrics.widthPixels;
                        // The header is measured before it is made visible. A height of 0 means it
                        // is not laid out yet, and then the last known header height is kept.
                        if (rootView.getHeight() > 0) {
                            headerHeight = rootView.getHeight();
                        }
                        layoutParams.height = ((room.displayMetrics.widthPixels * 3) / 5) + headerHeight;
                        room.bgView.setLayoutParams(layoutParams);
                    }
                }
            }
            rootView.setVisibility(View.VISIBLE);
        }
    }
}
