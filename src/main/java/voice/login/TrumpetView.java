/*
 * Singleton that shows a popup banner for an incoming chat message in the current activity's
 * content view, with the sender's avatar, nickname and text, a close button, a history button and
 * a clickable title that enters the message's room. show builds a fresh view for each message,
 * replaces the previous one, and schedules message 100 on timeoutHandler to remove it after 10 or
 * 30 seconds; dismiss tears it down. Each message shown is also recorded once, newest first, in
 * GlobalState.songQueue.
 */
package voice.login;

import com.mobile.ktv.chang.R;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.almefen.model.ChatMessage;

import app.image.ImageLoader;

import room.util.RichTextHelper;

import voice.entity.UserAccounts;
import voice.global.AppStatus;
import voice.global.GlobalState;
import voice.view.RoundCornerImageView;

public final class TrumpetView {
    private static final TrumpetView instance = new TrumpetView();
    private ImageView avatarView;
    private RoundCornerImageView avatar;
    private TextView titleView;
    private RelativeLayout closeLayout;
    private LinearLayout.LayoutParams layoutParams;
    private RichTextHelper imageLoader;
    private RelativeLayout contentLayout;
    private TextView historyButton;
    private UserAccounts userAccounts;
    private Handler handler = null;
    private room.model.ChatWords textBuilder = null;
    /**
     * Auto-hide delay in milliseconds; show sets it again on every call.
     */
    private int timeoutMillis = 10000;
    /**
     * True when a listen room exists and GlobalState.isPaused is set; it forces the layout used
     * for type 0 messages.
     */
    private boolean isSpecial = false;
    public View view = null;
    /**
     * activity, shareInfo, timeoutHandler and shareTask are package-visible so the listener
     * classes can read them from this instance.
     */
    Activity activity;
    ChatMessage shareInfo;
    private Bitmap bitmap = null;
    private View.OnClickListener clickListener = new TrumpetShareClickListener(this);
    private ClickableSpan spanClickListener = new TrumpetShareSpan(this);
    Handler timeoutHandler = new TrumpetHandler(this);
    com.almefen.network.task.EnterRoomTask shareTask;

    public static synchronized TrumpetView getInstance() {
        return instance;
    }

    /**
     * Matches by content text only, so two messages with the same text from different senders
     * count as one entry; data.content must not be null.
     */
    private static boolean isInList(ChatMessage data) {
        boolean ret = false;
        for (int i = 0; i < GlobalState.songQueue.size(); i++) {
            ChatMessage model = GlobalState.songQueue.get(i);
            if (data.content.equals(model.content)) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * Does nothing unless activity, data and handler are all non-null, although shareInfo, handler
     * and isSpecial are assigned before that check.
     */
    public final void show(ChatMessage data, Handler handler) {
        this.activity = AppStatus.currentActivity;
        if (GlobalState.currentListenRoom == null || !GlobalState.isPaused) {
            this.isSpecial = false;
        } else {
            this.isSpecial = true;
        }
        this.shareInfo = data;
        this.handler = handler;
        if (this.activity != null && data != null && handler != null) {
            if (this.imageLoader == null) {
                this.imageLoader = new RichTextHelper(this.activity);
            }
            LayoutInflater inflater = this.activity.getLayoutInflater();
            // The previous popup's pending timeout is removed and its view detached, so only one
            // popup is on screen and the old timer cannot close the new one.
            this.timeoutHandler.removeMessages(100);
            if (this.view != null && this.view.getParent() instanceof ViewGroup) {
                ((ViewGroup) this.view.getParent()).removeView(this.view);
            }
            // Type 0 messages, and any message while isSpecial is true, use one layout; all others
            // use the second layout.
            if (this.shareInfo.messageType == 0 || this.isSpecial) {
                this.view = inflater.inflate(2130903114, null);
            } else {
                this.view = inflater.inflate(2130903084, null);
            }
            this.layoutParams = new LinearLayout.LayoutParams(-2, -2);
            this.view.setLayoutParams(this.layoutParams);
            this.avatarView = (ImageView) this.view.findViewById(2131362170);
            this.historyButton = (TextView) this.view.findViewById(2131362168);
            this.titleView = (TextView) this.view.findViewById(2131362167);
            this.closeLayout = (RelativeLayout) this.view.findViewById(2131362169);
            this.contentLayout = (RelativeLayout) this.view.findViewById(2131362165);
            this.avatar = (RoundCornerImageView) this.view.findViewById(2131362166);
            this.textBuilder = new room.model.ChatWords();
            this.textBuilder.appendColored(this.shareInfo.nickName + "：", -1);
            this.textBuilder.appendColored(this.shareInfo.content, -1);
            ((ViewGroup) this.activity.findViewById(android.R.id.content)).addView(this.view);
            // Only a positive roomId makes the title clickable, though the click listener is
            // attached either way.
            if (this.shareInfo.roomId <= 0) {
                this.titleView.setClickable(false);
            } else {
                this.titleView.setClickable(true);
            }
            this.titleView.setOnClickListener(this.clickListener);
            if (!(this.activity == null || this.shareInfo.avatarUrl == null || this.shareInfo.avatarUrl.length() <= 0)) {
                new ImageLoader(this.activity).display(this.avatar, this.shareInfo.avatarUrl);
            } else {
                this.avatar.setImageResource(2130838489);
            }
            this.imageLoader.setRichText(this.titleView, this.textBuilder);
            this.closeLayout.setOnClickListener(new TrumpetCloseListener(this));
            // Example: a messageType 0 message hides after 10000 ms; any other type stays for
            // 30000 ms.
            if (data.messageType == 0) {
                this.timeoutMillis = 10000;
            } else {
                this.timeoutMillis = 30000;
            }
            this.timeoutHandler.sendEmptyMessageDelayed(100, (long) this.timeoutMillis);
            this.historyButton.setOnClickListener(new TrumpetHistoryListener(this));
            GlobalState.popupNeedsRefresh = true;
            GlobalState.popupSyncPending = true;
            // The time is stamped only on first insertion, and the entry goes to index 0 so the
            // queue stays newest first.
            if (!isInList(data)) {
                data.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                GlobalState.songQueue.add(0, data);
            }
        }
    }

    /**
     * Needs a view built by show: activity, view and avatar are used without null checks.
     * Per-message state is cleared so the next show starts fresh, and the view object stays set
     * but GONE, which TrumpetHandler's visibility check relies on.
     */
    public final void dismiss() {
        ((ViewGroup) this.activity.findViewById(android.R.id.content)).removeView(this.view);
        this.avatar.setImageDrawable(null);
        this.view.setVisibility(View.GONE);
        this.userAccounts = null;
        this.shareTask = null;
        this.textBuilder = null;
        this.imageLoader = null;
        this.shareInfo = null;
        if (this.bitmap != null) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
    }
}
