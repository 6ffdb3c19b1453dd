/*
 * Binds a work's ticket, gift and flower counts into a row of action buttons, and wires each
 * button to a click listener. Each listener reads this panel's package-private state: work,
 * disabled, allowGuests, inviteOnly, lastActionTime and account. setWork copies the permission
 * flags and counts from the work; addGift and addFlower raise the local counts afterwards. Gift
 * replies arrive on messageHandler, and successes are forwarded to resultHandler, which setHandler
 * must provide.
 */
package app.mirivo;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import room.show.ShareController;
import room.util.GiftManager;

import com.mobile.ktv.chang.R;
import voice.activity.MiriVoActivity;
import voice.entity.LocalUsers;
import voice.entity.UserAccounts;
import voice.entity.UserInfo;
import voice.entity.WorkInfo;
import voice.global.AppStatus;
import voice.global.GlobalState;
import voice.util.FlowerCounter;

public final class MiriVoPanel2 {
    public ShareController roomPopup;
    MiriVoActivity activity;
    private View rootView;
    WorkInfo work;
    /**
     * Set through setDisabled. When it is true, each of the five click listeners shows a
     * not-allowed toast instead of acting.
     */
    boolean disabled = false;
    /**
     * Copied from the work in setWork; inviteOnly without allowGuests blocks gifting, sharing and
     * publishing.
     */
    boolean allowGuests = false;
    boolean inviteOnly = false;
    private UserInfo detail = null;
    /**
     * Decremented by each gift send and reset to 0 on reply code 80004.
     */
    int pendingGifts = 0;
    private int giftCount = 0;
    private int flowerCount = 0;
    /**
     * Time of the last accepted gift, share or publish click. Share and publish each require more
     * than 2000 ms to have passed since it.
     */
    long lastActionTime;
    UserAccounts account;
    TextView ticketText;
    /**
     * Whether the list layout has replaced the empty layout since the work was last null.
     */
    boolean panelShown = false;
    Handler messageHandler = new GiftMessageHandler(this);
    Handler resultHandler;
    /**
     * Found in the activity rather than in the panel root; the gift fade-out runs on it.
     */
    ImageView animationIcon;
    FlowerCounter giftSender;
    private LinearLayout replyLayout;
    private LinearLayout ticketLayout;
    private LinearLayout publishLayout;
    private LinearLayout giftLayout;
    private TextView giftCountView;
    private TextView flowerCountView;
    private LinearLayout emptyLayout;
    private LinearLayout listLayout;
    private LinearLayout flowerLayout;

    public MiriVoPanel2(MiriVoActivity activity, View parent) {
        this.activity = activity;
        this.rootView = parent;
        if (activity != null && this.rootView != null) {
            this.account = LocalUsers.getInstance().currentUser;
            // A default gift, id 1 from GiftManager, is chosen only when no gift is current yet.
            if (GlobalState.currentChatMessage == null) {
                GlobalState.currentChatMessage = GiftManager.getInstance().getGiftById(1);
            }
            this.replyLayout = (LinearLayout) this.rootView.findViewById(R.id.reply);
            this.ticketLayout = (LinearLayout) this.rootView.findViewById(R.id.ticket);
            this.publishLayout = (LinearLayout) this.rootView.findViewById(R.id.publish);
            this.giftLayout = (LinearLayout) this.rootView.findViewById(R.id.gift);
            this.ticketText = (TextView) this.rootView.findViewById(R.id.ticket_text);
            this.giftCountView = (TextView) this.rootView.findViewById(R.id.gift_text);
            this.flowerCountView = (TextView) this.rootView.findViewById(R.id.flower_text);
            this.emptyLayout = (LinearLayout) this.rootView.findViewById(R.id.nologinlayout);
            this.listLayout = (LinearLayout) this.rootView.findViewById(R.id.logined);
            this.flowerLayout = (LinearLayout) this.rootView.findViewById(R.id.flower);
            this.animationIcon = (ImageView) activity.findViewById(R.id.pub_flower_animation);
            this.animationIcon.setImageResource(R.drawable.game_smallgiftsyt_with_night);
            this.animationIcon.setVisibility(View.INVISIBLE);

            this.animationIcon.setDrawingCacheEnabled(true);

            // flowerLayout and replyLayout both send message 1017. ticketLayout sends a gift,
            // publishLayout opens the publish screen, and giftLayout opens the share dialog.
            this.flowerLayout.setOnClickListener(new TabClickListener(this));
            this.replyLayout.setOnClickListener(new ChatClickListener(this));
            this.ticketLayout.setOnClickListener(new GiftClickListener(this));
            this.publishLayout.setOnClickListener(new PublishClickListener(this));
            this.giftLayout.setOnClickListener(new FlowerClickListener(this));
        }
    }

    /**
     * The gift button turns active at 5 gifts or more; for example 4 leaves it inactive and
     * 5 turns it on.
     */
    private void updateIcon(int giftNumber) {
        if (giftNumber >= 5) {
            if (this.giftLayout != null) {
                this.giftLayout.setSelected(true);
            }
        } else if (this.giftLayout != null) {
            this.giftLayout.setSelected(false);
        }
    }

    /**
     * Changes only the local count and its text, then re-checks the icon, so the fifth gift
     * selects the layout.
     */
    public final void addGift() {
        this.giftCount++;
        this.giftCountView.setText("(" + this.giftCount + ")");
        updateIcon(this.giftCount);
    }

    public final void setHandler(Handler handler) {
        this.resultHandler = handler;
    }

    /**
     * A null work switches to the empty layout. When viewMode is 1, a non-null work is stored and
     * nothing else changes. Counts are read from the work, so they replace any local increments
     * made by addGift or addFlower.
     */
    public final void setWork(WorkInfo work) {
        this.work = work;
        if (this.work == null) {
            setEmptyState(true);
            this.panelShown = false;
        } else if (AppStatus.viewMode != 1) {
            if (!this.panelShown) {
                setEmptyState(false);
                this.panelShown = true;
            }
            this.allowGuests = work.allowGuests;
            this.inviteOnly = work.inviteOnly;
            this.detail = work.author;
            this.giftCount = work.giftCount;
            this.flowerCount = work.flowerCount;
            this.ticketText.setText("(" + this.work.ticketCount + ")");
            this.giftCountView.setText("(" + this.work.giftCount + ")");
            this.flowerCountView.setText("(" + this.work.flowerCount + ")");
            updateIcon(this.giftCount);
        }
    }

    public final void setEmptyState(boolean empty) {
        if (empty) {
            this.emptyLayout.setVisibility(View.VISIBLE);
            this.listLayout.setVisibility(View.GONE);
            return;
        }
        this.emptyLayout.setVisibility(View.GONE);
        this.listLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike addGift, this leaves the gift layout's selected state untouched.
     */
    public final void addFlower() {
        this.flowerCount++;
        this.flowerCountView.setText("(" + this.flowerCount + ")");
    }

    public final void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }
}
