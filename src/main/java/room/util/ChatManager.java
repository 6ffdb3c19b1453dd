/*
 * Builds and routes the chat feed of one room screen. The constructor registers this object as the
 * callback of the activity's SocketHelper and builds four tabs on the activity's TabHost. The
 * show*, receive* and friendOnMic methods turn room events into ChatWords lines made of coloured
 * and clickable runs. Most of them post each line, toast or UI action to uiHandler under a what
 * code. addPublicMessage and addPrivateMessage hold lock while they append to the lists behind the
 * two MessageAdapters, trim those lists and update the unread badges. Gifts from other users may
 * be queued in giftQueue and mergedGifts while the timer from startTimer runs, until stopTimer
 * cancels it.
 */
package room.util;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import app.image.EmojiParser;
import com.almefen.model.BoxInfo;
import com.almefen.model.ChatMessage;
import com.almefen.model.GiftInfo;
import com.almefen.network.ApiUrls;
import com.almefen.network.task.FriendRoomNotifyTask;
import room.adapter.MessageAdapter;
import room.model.BoxPhoneInfo;
import room.model.BoxUserInfo;
import room.model.ChatRecord;
import room.model.ChatWords;
import room.model.ContentInfo;
import room.show.BottomBar;
import room.show.ChatPanel;
import room.show.ListenRoom;
import voice.activity.Start;
import voice.chatroom.udp.FriendRoomInfo;
import voice.entity.DailyTaskResult;
import voice.entity.Song;
import voice.global.GlobalState;
import voice.global.LogUtils;
import voice.propsbag.PropsUtils;
import voice.util.ToastUtil;
import voice.util.ToolUtil;

/**
 * Every view this class touches is looked up from the ListenRoom passed to the constructor, so an
 * instance is tied to that activity's view tree and to its SocketHelper and roomInfo.
 */
public final class ChatManager {
    /**
     * Static, so it is shared by all instances. When true, showNormalGift never shows another
     * user's gift at once but queues it, and startTimer raises any period below 10000 ms to 10000
     * ms.
     */
    public static boolean fastMode = false;

    /** 系统提示图标 */
    private static final int SYSTEM_TIP_ICON = 2130838596;
    /**
     * Leading icon of the red-packet announcement in receiveRedPacket, used there in place of
     * SYSTEM_TIP_ICON.
     */
    private static final int RED_PACKET_ICON = 2130838461;

    /**
     * Colour of clickable action links, and of the names of users whose sex value is 1 (see
     * getColorFromSex).
     */
    private static final int LINK_COLOR = 0xFF007AFF;
    /**
     * Colour of the selected tab title, and of the names of users whose sex value is anything
     * other than 1.
     */
    private static final int HIGHLIGHT_COLOR = 0xFFFE409E;

    /** 公聊标签 */
    private static final int APPEND_PUBLIC_MESSAGE = 2048;
    /** 点对点标签 */
    private static final int APPEND_PRIVATE_MESSAGE = 2049;
    /**
     * UPDATE_COIN carries the coin value in arg1 (see showCoinUpdate) rather than in obj, so its
     * receiver must read arg1.
     */
    private static final int UPDATE_COIN = 2051;
    /**
     * TOAST is posted in two shapes: with a String obj, or with a string resource id in arg1 and
     * no obj (see showRoomTypeChange and showRoomInfoChange).
     */
    private static final int TOAST = 2052;
    /**
     * Carries the new room name as a String obj, posted only when the name really changed.
     */
    private static final int ROOM_NAME_CHANGE = 2053;
    /**
     * Posted by receiveBroadcast with arg1 set to 1 and a ChatMessage obj.
     */
    private static final int SHOW_BROADCAST = 2054;
    /**
     * Sent as an empty message by showNormalGift when the sender of a gift is the current user.
     */
    private static final int GIFT_SENT_BY_ME = 2055;
    /**
     * Carries a DailyTaskResult obj and is posted only while the activity is not in the
     * background.
     */
    private static final int DAILY_TOUR_MSG = 2056;
    /**
     * Sent empty by showTaskResult for task type 2 when a positive gift id comes with it.
     */
    private static final int INFLATE_CHARIOT_ANIM = 2058;
    /**
     * Carries a String tip for the current user from showBoxManageChange.
     */
    private static final int MIC_STATE_TIP = 2059;
    /**
     * Carries nType in arg1 and a three-element String array as obj: sender id as decimal text,
     * sender nickname and packet guid.
     */
    private static final int SHOW_RED_PACKET = 2061;
    /**
     * Sent empty when the packet being announced was sent by the current user.
     */
    private static final int RED_PACKET_SENT = 2062;

    /**
     * Period in milliseconds of the gift timer. startTimer recomputes it on every call, and
     * afterwards it is always 5000, 8000 or 10000.
     */
    private int timerPeriod;
    /**
     * Filled lazily from the activity by updateTabSelection. It stays null if the activity has
     * none at that moment and is fetched again on the next selection.
     */
    BottomBar bottomBar;
    Dialog dialog;
    /**
     * Created on the first chat text that contains the emoji marker, not in the constructor.
     */
    private FaceManager emojiManager;
    /**
     * Counters behind the badges tabLabels[4] and tabLabels[5]. Each is reset to 0 when its tab is
     * selected and capped at 20 whenever its list is trimmed.
     */
    private int publicUnread;
    private int privateUnread;
    public boolean enabled = false;
    /** tab标签的背景 */
    private View[] tabViews = new View[4];
    /** tab标签上的文字指示器 */
    public TextView[] tabLabels = new TextView[8];
    /** tab标签上的内容列表 */
    public ListView[] tabLists = new ListView[5];
    /** tab页的名称 */
    private String[] tabNames = {"public", "private", "audience", "miclist"};
    /**
     * Held by addPublicMessage and addPrivateMessage around every change to the two message lists
     * and unread counters.
     */
    Object lock = new Object();
    /**
     * Backing lists of publicAdapter and privateAdapter. In this class they change only inside
     * addPublicMessage and addPrivateMessage, under lock and followed by notifyDataSetChanged.
     */
    private ArrayList<ChatWords> publicMessages = new ArrayList<ChatWords>();
    private ArrayList<ChatWords> privateMessages = new ArrayList<ChatWords>();
    /**
     * Account ids whose chat lines showNormalChat drops, whether they are the sender or the
     * target. toggleBlockedUser adds and removes them.
     */
    private ArrayList<Long> blockedUserIds = new ArrayList<Long>();
    /** UI刷新的事件循环 */
    Handler uiHandler = new ChatMessageHandler(this);
    /**
     * One span instance per action, shared by every line offering that action. Per-user name spans
     * (GiftUserSpan) are created fresh for each line instead.
     */
    private ClickableSpan rechargeSpan = new RechargeSpan(this);
    private ClickableSpan sendPacketSpan = new RedPacketSpan(this);
    private ClickableSpan retryConnectSpan = new RefreshSpan(this);
    private ClickableSpan leaveBoxSpan = new ListenRoomActionSpan(this);
    /**
     * Lets showBoxNotice post at most once. showRoomInfoChange clears it when the notice text
     * changes.
     */
    boolean boxNoticeShown = false;
    /**
     * Set after the first recharge notice, so showRechargeNotice posts nothing on later calls
     * unless this is cleared.
     */
    boolean systemMsgShown = false;
    /** 临时变量 */
    private ChatRecord tmpGift = new ChatRecord();
    /** 待合并的礼物 */
    private ArrayList<ChatRecord> giftQueue = new ArrayList<ChatRecord>();
    /** 合并后的礼物队列 */
    ArrayList<ChatRecord> mergedGifts = new ArrayList<ChatRecord>();
    /**
     * Both null means no merge timer is scheduled. showNormalGift reads this state to choose
     * between showing a gift at once and queuing it.
     */
    private Timer timer = null;
    private TimerTask timerTask = null;
    /**
     * Memory threshold compared with RoomTopController.memUnused. startTimer uses one and two
     * times it (30720 and 61440), and showNormalGift skips the queue above three times it (92160).
     */
    private int baseThreshold = 0x7800;
    /**
     * Scratch slot for the bitmap of the gift being formatted. showGiftMessage sets it back to
     * null after attaching it, so it does not carry over into the next line.
     */
    Bitmap giftBitmap = null;
    /**
     * Gift bitmaps keyed by gift id. showGiftMessage empties it once it holds five entries, which
     * keeps it small.
     */
    private SparseArray<Bitmap> bitmapCache = new SparseArray<Bitmap>();
    /**
     * Last gift resolved by showNormalGift. showGiftMessage uses its placeholder resource when the
     * record offers no better picture.
     */
    private GiftInfo currentGift = null;
    ListenRoom activity;
    /** The room's chat panel, taken from the activity on first use. */
    ChatPanel chatPanel;
    /**
     * Taken from the activity. It supplies currentUserIdx, the user and mic lookups and
     * currentUser, and it carries outgoing chat and broadcasts.
     */
    SocketHelper socketHelper;
    /**
     * Holds the same object as activity.roomInfo at construction time, so changes made through
     * either name are seen by both.
     */
    public BoxInfo boxInfo;
    private TabHost tabHost;
    /**
     * The adapters read the lists directly, so each change to publicMessages or privateMessages
     * must be followed by notifyDataSetChanged.
     */
    private MessageAdapter publicAdapter;
    private MessageAdapter privateAdapter;

    /**
     * Registers with the socket helper first, then builds the tabs, lists and adapters. Every
     * later method assumes these views exist.
     */
    public ChatManager(ListenRoom context) {
        this.activity = context;
        socketHelper = this.activity.socketHelper;
        socketHelper.setCallback(this);
        boxInfo = this.activity.roomInfo;

        if (this.activity != null) {
            tabHost = (TabHost) activity.findViewById(2131363475);
            // A TabHost obtained by id must have setup() called before addTab, or adding tabs
            // fails.
            tabHost.setup();

            // Tabs 0 and 1 share one indicator layout and tabs 2 and 3 share another. Each
            // indicator gives a title TextView stored at index i of tabLabels and an unread badge
            // stored at i + 4.
            tabViews[0] = LayoutInflater.from(activity).inflate(2130903379, null);
            tabLabels[0] = (TextView) tabViews[0].findViewById(2131363530);
            tabLabels[4] = (TextView) tabViews[0].findViewById(2131363531);
            // Only tabs 0 and 3 get a title text in this constructor.
            tabLabels[0].setText(2131165872);
            // setContent的参数是layout中内容的id
            TabHost.TabSpec tabSpec1 = tabHost.newTabSpec(tabNames[0])
                    .setIndicator(tabViews[0])
                    .setContent(2131363476);
            tabHost.addTab(tabSpec1);

            tabViews[1] = LayoutInflater.from(activity).inflate(2130903379, null);
            tabLabels[1] = (TextView) tabViews[1].findViewById(2131363530);
            tabLabels[5] = (TextView) tabViews[1].findViewById(2131363531);
            TabHost.TabSpec tabSpec2 = tabHost.newTabSpec(tabNames[1])
                    .setIndicator(tabViews[1])
                    .setContent(2131363477);
            tabHost.addTab(tabSpec2);

            tabViews[2] = (LinearLayout) LayoutInflater.from(activity).inflate(2130903378, null);
            tabLabels[2] = (TextView) tabViews[2].findViewById(2131363528);
            tabLabels[6] = (TextView) tabViews[2].findViewById(2131363529);
            TabHost.TabSpec tabSpec3 = tabHost.newTabSpec(tabNames[2])
                    .setIndicator(tabViews[2])
                    .setContent(2131363478);
            tabHost.addTab(tabSpec3);

            tabViews[3] = (LinearLayout) LayoutInflater.from(activity).inflate(2130903378, null);
            tabLabels[3] = (TextView) tabViews[3].findViewById(2131363528);
            tabLabels[7] = (TextView) tabViews[3].findViewById(2131363529);
            tabLabels[3].setText(2131165875);
            TabHost.TabSpec tabSpec4 = tabHost.newTabSpec(tabNames[3])
                    .setIndicator(tabViews[3])
                    .setContent(2131363486);
            tabHost.addTab(tabSpec4);

            // Every tab switch goes through updateTabSelection, which recolours the indicators and
            // clears the badge of the chosen chat tab.
            tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
                @Override
                public void onTabChanged(String tabId) {
                    updateTabSelection(tabId);
                }
            });

            // Only tabLists[0] and tabLists[1] get adapters here. addPrivateMessage later scrolls
            // tabLists[1].
            tabLists[0] = (ListView) activity.findViewById(2131363476);
            tabLists[1] = (ListView) activity.findViewById(2131363477);
            tabLists[2] = (ListView) activity.findViewById(2131363485);
            tabLists[3] = (ListView) activity.findViewById(2131363492);

            publicAdapter = new MessageAdapter(publicMessages, activity);
            privateAdapter = new MessageAdapter(privateMessages, activity);
            tabLists[0].setAdapter(publicAdapter);
            tabLists[1].setAdapter(privateAdapter);

            // The listener was attached after the first tab had already become current, so it has
            // not run yet. This call applies the initial selected and unselected styling by hand.
            updateTabSelection(tabNames[0]);
        }
    }

    /**
     * 表情解析
     * @param record  每段需要解析的聊天信息
     * @param content 每段解析的信息
     */
    private void appendChatContent(ChatWords record, String content) {
        // Text without the "&%" marker is appended as one black run. Only marked text is split on
        // "/" into tokens.
        if (content.contains("&%")) {
            if (emojiManager == null) {
                emojiManager = FaceManager.getInstance();
            }
            // Pattern.split drops trailing empty strings but keeps leading and inner ones, which
            // the isEmpty check skips. Example: "a/&%xyzw/b" gives "a", "&%xyzw" and "b".
            String[] parts = Pattern.compile("[/]").split(content);
            for (int i = 0; i < parts.length; i++) {
                LogUtils.logInfo("ChatManager", "parseChatContent--" + parts[i]);
                if (!TextUtils.isEmpty(parts[i])) {
                    if (parts[i].startsWith("&%")) {
                        // faceMap keys keep the surrounding slashes, so the token is wrapped again
                        // for lookup, e.g. "/&%xyzw/".
                        ContentInfo info = emojiManager.faceMap.get("/" + parts[i] + "/");
                        if (info != null) {
                            // A known face becomes an inline image only when nothing is loading
                            // and its type is positive. Otherwise its name is shown in square
                            // brackets as plain text.
                            if (!GlobalState.isLoading && info.type > 0) {
                                record.addImageIndex(info.type);
                            } else {
                                record.appendColored("[" + info.name + "]", Color.BLACK);
                            }
                        } else if (parts[i].length() > 4) {
                            record.appendColored("[" + parts[i].substring(4) + "]", Color.BLACK);
                        } else {
                            record.appendColored(parts[i], Color.BLACK);
                        }
                    } else {
                        record.appendColored(parts[i], Color.BLACK);
                    }
                }
            }
            return;
        }
        record.appendColored(content, Color.BLACK);
    }

    /**
     * 把同一送礼人、收礼人和礼物的记录合并到队列中
     */
    private void enqueueGift(ChatRecord gifts) {
        // Records with no sender, receiver or gift are dropped without any notice.
        if (gifts != null && gifts.sender != null && gifts.receiver != null && gifts.message != null) {
            if (giftQueue == null) {
                giftQueue = new ArrayList<ChatRecord>();
            }
            if (mergedGifts == null) {
                mergedGifts = new ArrayList<ChatRecord>();
            }
            giftQueue.add(gifts);
            for (int index = 0; index < giftQueue.size(); index++) {
                ChatRecord queueItem = giftQueue.get(index);
                // A queued entry matches the new record when sender id, receiver id and gift id
                // are all equal. Its pendingCount then grows by the new record's count, and its
                // totalCount takes the newest value.
                if (queueItem != null
                        && queueItem.sender.userId == gifts.sender.userId
                        && queueItem.receiver.userId == gifts.receiver.userId
                        && queueItem.message.id == gifts.message.id) {
                    queueItem.pendingCount += gifts.count;
                    queueItem.totalCount = gifts.totalCount;
                    giftQueue.remove(index);
                }
                // Merged entries with the same three ids are removed. When such an entry is a
                // different object, its pending count is added to the queued entry first, and that
                // entry is then appended at the end of mergedGifts.
                for (int i = 0; i < mergedGifts.size(); i++) {
                    ChatRecord record = mergedGifts.get(i);
                    if (record != null
                            && record.sender.userId == queueItem.sender.userId
                            && record.receiver.userId == queueItem.receiver.userId
                            && record.message.id == queueItem.message.id) {
                        if (record != queueItem) {
                            queueItem.pendingCount += record.pendingCount;
                        }
                        mergedGifts.remove(i);
                    }
                }
                mergedGifts.add(queueItem);
            }
        }
    }

    /**
     * 收到礼物时显示信息
     */
    void showGiftMessage(ChatRecord record) {
        // Nothing is shown when pendingCount is 0, so an entry that was already printed stays
        // silent until new gifts add to its count.
        if (record != null && record.message != null && record.pendingCount > 0) {
            ChatWords message = new ChatWords();
            // Line layout: sender seal prefix, clickable sender name, fixed text, receiver seal
            // prefix, clickable receiver name, then pendingCount, unit and gift name joined as
            // text, e.g. 3 followed by the unit and the name.
            message.appendColored(PropsUtils.formatUserName(record.sender.sealInfo), Color.BLACK);
            message.appendClickable(record.sender.nickname, getColorFromSex(record.sender.sex),
                    new GiftUserSpan(this, record.sender));
            message.appendColored("\u9001\u7ed9", Color.BLACK);
            message.appendColored(PropsUtils.formatUserName(record.receiver.sealInfo), Color.BLACK);
            message.appendClickable(record.receiver.nickname, getColorFromSex(record.receiver.sex),
                    new GiftUserSpan(this, record.receiver));
            // Marks the line as a gift line for its later display.
            message.isGift = true;
            message.appendColored(record.pendingCount + record.message.unit + record.message.name, Color.BLACK);

            // 重置合并数量
            record.pendingCount = 0;

            String newUrl = record.message.image;
            // Bitmap lookup is skipped on devices flagged by ToolUtil.isMeizu. While
            // GlobalState.isLoading is set, no picture of any kind is attached.
            if (!GlobalState.isLoading && !ToolUtil.isMeizu) {
                if (bitmapCache == null) {
                    bitmapCache = new SparseArray<Bitmap>();
                }
                // The cache is emptied as soon as it reaches five entries, before the lookup for
                // this gift.
                if (bitmapCache.size() >= 5) {
                    bitmapCache.clear();
                }
                if (activity != null && bitmapCache != null && record.message.image == null) {
                    if (bitmapCache.get(record.message.id) == null) {
                        try {
                            if (currentGift.placeholderRes > 0) {
                                giftBitmap = BitmapFactory.decodeResource(activity.getResources(), currentGift.placeholderRes);
                            } else if (!TextUtils.isEmpty(newUrl)) {
                                giftBitmap = EmojiParser.loadBitmap(newUrl);
                            }
                        } catch (Exception e) {
                            if (giftBitmap != null) {
                                giftBitmap.recycle();
                                giftBitmap = null;
                            }
                        }
                        if (giftBitmap != null) {
                            bitmapCache.put(currentGift.id, giftBitmap);
                        }
                    } else {
                        giftBitmap = bitmapCache.get(record.message.id);
                    }
                }
            }
            // Picture sources are tried in this order: the decoded bitmap, the gift's image URL,
            // the gift's placeholder resource, then the placeholder of currentGift.
            if (!GlobalState.isLoading) {
                if (giftBitmap != null) {
                    message.addBitmap(giftBitmap);
                    giftBitmap = null;
                } else if (record.message.image != null) {
                    message.addGiftImage(record.message.image);
                } else if (record.message.placeholderRes > 0) {
                    message.addImageIndex(record.message.placeholderRes);
                } else {
                    message.addImageIndex(currentGift.placeholderRes);
                }
            }
            // The tail appends totalCount followed by the unit, then the gift's content text when
            // that is not empty.
            message.appendColored(", \u5171" + record.totalCount + record.message.unit, Color.BLACK);
            if (!TextUtils.isEmpty(record.message.content)) {
                message.appendColored(", " + record.message.content, Color.BLACK);
            }
            // Gift lines always go to the public tab, whether the gift was shown at once or came
            // through the merge path.
            uiHandler.sendMessage(uiHandler.obtainMessage(APPEND_PUBLIC_MESSAGE, message));
            if (bitmapCache.size() >= 20) {
                bitmapCache.clear();
            }
        }
    }

    /**
     * Maps sex 1 to LINK_COLOR and every other value, including 0 and unknown codes, to
     * HIGHLIGHT_COLOR.
     */
    private static int getColorFromSex(int sex) {
        return sex == 1 ? LINK_COLOR : HIGHLIGHT_COLOR;
    }

    /**
     * Matches the tab id by suffix against tabNames. The matching indicator gets the highlight
     * colour and selected background, and every other one gets grey 0xFF777777 and the plain
     * background.
     */
    final void updateTabSelection(String tab) {
        if (activity != null) {
            if (bottomBar == null) {
                bottomBar = activity.bottomBar;
            }
            for (int i = 0; i < tabNames.length; i++) {
                if (tab.endsWith(tabNames[i])) {
                    tabLabels[i].setTextColor(HIGHLIGHT_COLOR);
                    tabViews[i].setBackgroundResource(2131296282);
                    // The history view is hidden on every selection, even when the same tab is
                    // chosen again.
                    if (bottomBar != null) {
                        bottomBar.hideHistoryView();
                    }
                    // Tabs 0 and 1 hide their badge and reset their unread counter. Tab 2
                    // refreshes the user list, and tabs 2 and 3 close the chat panel if it is
                    // showing.
                    if (i == 0) {
                        tabLabels[4].setVisibility(View.GONE);
                        publicUnread = 0;
                    } else if (i == 1) {
                        tabLabels[5].setVisibility(View.GONE);
                        privateUnread = 0;
                    } else if (i == 2) {
                        activity.userListManager.refreshUsers();
                        if (activity.chatPanel != null && activity.chatPanel.isShowing()) {
                            activity.chatPanel.hide();
                        }
                    } else if (activity.chatPanel != null && activity.chatPanel.isShowing()) {
                        activity.chatPanel.hide();
                    }
                } else {
                    tabLabels[i].setTextColor(0xFF777777);
                    tabViews[i].setBackgroundResource(2131296315);
                }
            }
        }
    }

    /**
     * 系统消息: 账户充值提示
     */
    public final void showRechargeNotice() {
        // Guarded by systemMsgShown, so repeated calls post the notice only once.
        if (!systemMsgShown) {
            LogUtils.logInfo("ChatManager", "\u5145\u503c\u7684\u7cfb\u7edf\u6d88\u606f\u3002");
            ChatWords message = new ChatWords();
            message.addImageIndex(SYSTEM_TIP_ICON);
            message.appendColored("\u5b8c\u6210\u6bcf\u65e5\u4efb\u52a1\uff0c\u90fd\u53ef\u83b7\u5f97\u91d1\u5e01\u5956\u52b1\u54e6\uff0c\u4e5f\u53ef",
                    Color.BLACK);
            // The middle run carries the shared rechargeSpan as a link. The whole notice goes to
            // the private tab.
            message.appendClickable("\u8fdb\u884c\u5145\u503c", LINK_COLOR, rechargeSpan);
            message.appendColored("\uff0c\u8d2d\u4e70\u91d1\u5e01\u3002", Color.BLACK);
            uiHandler.sendMessage(uiHandler.obtainMessage(APPEND_PRIVATE_MESSAGE, message));
            systemMsgShown = true;
        }
    }

    public final void selectTab(int tab) {
        // Indices outside 0 to 3 are ignored instead of being passed to TabHost.
        if (tab >= 0 && tab <= 3) {
            tabHost.setCurrentTab(tab);
        }
    }

    /**
     * 显示包厢经验值
     * @param addExp  增加的经验值
     * @param lastExp 升级还需经验值
     */
    public final void showExpMessage(int addExp, int lastExp) {
        LogUtils.logInfo("ChatManager", "\u5305\u53a2\u7ecf\u9a8c--nAddExp: " + addExp + ", nLastExp: " + lastExp);

        // Posts nothing when both values are 0. A positive lastExp selects the progress wording.
        // Zero or negative lastExp selects the task-finished wording, which still prints lastExp.
        // Example: addExp 10 with lastExp 0 takes the second branch.
        if (addExp != 0 || lastExp != 0) {
            ChatWords message = new ChatWords();
            message.addImageIndex(SYSTEM_TIP_ICON);
            if (lastExp > 0) {
                message.appendColored("\u8fc7\u53bb30\u5206\u949f\u60a8\u7684\u5305\u53a2\u901a\u8fc7\u5728\u7ebf\u83b7\u5f97" + addExp
                        + "\u7ecf\u9a8c\u503c\uff0c", Color.BLACK);
                message.appendColored("\u79bb\u4e0b\u6b21\u5347\u7ea7\u8fd8\u9700" + lastExp + "\u7ecf\u9a8c\u503c", Color.BLACK);
            } else {
                message.appendColored("\u60a8\u7684\u5305\u53a2\u4eca\u5929\u5728\u7ebf\u4efb\u52a1\u5df2\u5b8c\u6210\uff0c\u589e\u52a0\u4e86"
                        + addExp + "\u7ecf\u9a8c\u503c\uff0c", Color.BLACK);
                message.appendColored("\u5305\u53a2\u79bb\u4e0b\u6b21\u5347\u7ea7\u8fd8\u9700" + lastExp + "\u7ecf\u9a8c\u503c", Color.BLACK);
            }
            uiHandler.sendMessage(uiHandler.obtainMessage(APPEND_PRIVATE_MESSAGE, message));
        }
    }

    /**
     * 包厢上麦任务(今天上麦次数)
     */
    public final void showMicUpMessage(int nMicUpTime, int nlastnum, int nAddExp, int nLastExp) {
        LogUtils.logInfo("ChatManager",
                "\u5305\u53a2\u5269\u4f59\u4e0a\u9ea6\u6b21\u6570--nMicUpTime: " + nMicUpTime + ", nlastnum: " + nlastnum);

        // Posts nothing when both counts are 0. A positive nlastnum reports nMicUpTime and
        // nlastnum. Otherwise the finished wording prints nAddExp and nLastExp instead.
        if (nMicUpTime != 0 || nlastnum != 0) {
            ChatWords message = new ChatWords();
            message.addImageIndex(SYSTEM_TIP_ICON);
            if (nlastnum > 0) {
                message.appendColored("\u5305\u53a2\u4efb\u52a1-\u4e0a\u9ea6: \u4eca\u5929\u5df2\u4e0a\u9ea6" + nMicUpTime + "\u6b21\uff0c",
                        Color.BLACK);
                message.appendColored("\u8fd8\u6709" + nlastnum
                        + "\u6b21\u5c31\u80fd\u6e05\u5b8c\u4e0a\u9ea6\u4efb\u52a1\u83b7\u5f97\u5956\u52b1\uff0c\u5feb\u7ec4\u7ec7\u5927\u5bb6\u4e0a\u9ea6\u5427\uff01",
                        Color.BLACK);
            } else {
                message.appendColored("\u5305\u53a2\u4efb\u52a1-\u4e0a\u9ea6: \u60a8\u7684\u5305\u53a2\u4eca\u5929\u4e0a\u9ea6\u4efb\u52a1\u5df2\u5168\u90e8\u5b8c\u6210\uff0c\u672c\u6b21\u4e0a\u9ea6\u589e\u52a0\u4e86"
                        + nAddExp + "\u7ecf\u9a8c\u503c", Color.BLACK);
                message.appendColored("\u5305\u53a2\u79bb\u4e0b\u6b21\u5347\u7ea7\u8fd8\u9700" + nLastExp + "\u7ecf\u9a8c\u503c", Color.BLACK);
            }
            uiHandler.sendMessage(uiHandler.obtainMessage(APPEND_PRIVATE_MESSAGE, message));
        }
    }

    /**
     * 金币和包厢经验日任务
     * @param nType 0：包厢任务 1：金币任务 2: 赠送礼物
     */
    public final void showTaskResult(int nType, int nExp, int nAddExp, int nRankLevel, int nCash, int nAddCash,
            int nRankLevel2, int giftId) {
        LogUtils.logInfo("ChatManager", "\u589e\u52a0\u7684\u7ecf\u9a8c\u7c7b\u578b--nType: " + nType + ", nExp: " + nExp
                + ", nAddExp: " + nAddExp + ", nRankLevel: " + nRankLevel + ", nCash: " + nCash + ", nAddCash: "
                + nAddCash);

        // Skipped unless experience or coins were added. nType 0 and 1 map to task types 6 and 7.
        // nType 2 only triggers the chariot animation when giftId is positive, then returns. Any
        // other nType leaves nTaskType at 0 and posts nothing. Example: nType 1 with nAddCash 50
        // posts a type-7 result.
        if (nAddExp != 0 || nAddCash != 0) {
            int nTaskType = 0;
            if (nType == 0) {
                nTaskType = 6;
            } else if (nType == 1) {
                nTaskType = 7;
            } else if (nType == 2) {
                if (giftId > 0) {
                    uiHandler.sendEmptyMessage(INFLATE_CHARIOT_ANIM);
                }
                return;
            }

            if (nTaskType > 0) {
                DailyTaskResult dailyTaskResult = new DailyTaskResult(nTaskType, nExp, nAddExp, nCash, nAddCash,
                        nRankLevel2, giftId);
                // Results that arrive while the activity is in the background are discarded, not
                // queued for later.
                if (!activity.isBackground()) {
                    uiHandler.sendMessage(uiHandler.obtainMessage(DAILY_TOUR_MSG, dailyTaskResult));
                }
            }
        }
    }

    public final void showMusicShareMessage(int workId, Song music) {
        LogUtils.logInfo("ChatManager",
                "\u4e0b\u9ea6\u540e\u5206\u4eab\u4fe1\u606f receiveMusicShare--music: " + music + ", workId: " + workId);

        // A non-positive workId is only logged. music is read only in the else branch, so it must
        // be non-null whenever workId is positive.
        if (workId <= 0) {
            LogUtils.logError("ChatManager",
                    "receiveMusicShare \u60a8\u8001\u5c31\u522b\u8c03\u620f\u6211\u4e86\uff0cmusic\u6216workId\u4f20\u9519\u4e86~~~~(>_<)~~~~ ");
        } else {
            ChatWords message = new ChatWords();
            message.addImageIndex(SYSTEM_TIP_ICON);
            message.appendColored("\u60a8\u521a\u624d\u6f14\u5531\u7684\u6b4c\u66f2\u5df2\u4fdd\u5b58\uff0c\u53ef\u4ee5\u5728\u6f14\u5531\u5386\u53f2\u4e2d\u67e5\u770b\uff0c",
                    Color.BLACK);
            // songId is narrowed to int for ConfirmActionSpan. The share link gets its own
            // GiftSpan carrying both workId and music.
            message.appendClickable("\u70b9\u51fb\u6253\u5f00\u9690\u85cf", LINK_COLOR, new ConfirmActionSpan(this, (int) music.songId));
            message.appendColored("\u5c31\u6709\u673a\u4f1a\u8fdb\u5165\u5305\u53a2\u6b4c\u66f2\u6392\u884c\u699c\u54e6\u3002",
                    Color.BLACK);
            message.appendClickable("\u70b9\u6b64\u5206\u4eab\u7ed9\u597d\u53cb", LINK_COLOR, new GiftSpan(this, workId, music));
            message.appendColored("\u3002", Color.BLACK);
            uiHandler.sendMessage(uiHandler.obtainMessage(APPEND_PRIVATE_MESSAGE, message));
        }
    }

    /**
     * 发送喇叭
     */
    public final void sendBroadcast(int type, boolean isAll, String str) {
        LogUtils.logVerbose("ChatManager",
                "\u53d1\u5587\u53ed sendBroadCast type= " + type + ", isBindRoom: " + isAll + ", content: " + str);
        // type is narrowed to a byte, so values above 127 wrap around, and isAll travels as 1 or
        // 0. Nothing is sent when socketHelper is null.
        if (socketHelper != null) {
            socketHelper.sendBroadcast((byte) type, (byte) (isAll ? 1 : 0), str);
        }
    }

    public final void toggleBlockedUser(long accountId) {
        // contains autoboxes the long. remove is given a Long explicitly so that
        // ArrayList.remove(Object) runs rather than remove(int index).
        if (blockedUserIds.contains(accountId)) {
            blockedUserIds.remove(Long.valueOf(accountId));
            ToastUtil.showToastRes(activity, 2131165966);
        } else {
            blockedUserIds.add(Long.valueOf(accountId));
            ToastUtil.showToastRes(activity, 2131165965);
        }
    }

    /**
     * 播报当前用户抢到红包信息
     */
    public final void showRedPacketGrabbed(long userIdx, int nPrice, int nNum) {
        LogUtils.logInfo("ChatManager",
                "\u62a2\u5230\u7ea2\u5305\u516c\u804a\u6846\u663e\u793a redPacketShowMsg-->nPrice: " + nPrice + ", nNum: "
                + nNum);

        // Nothing is posted unless both amount and count are positive. A sender found in usersById
        // is named with a clickable span; otherwise the name is left out. Both forms end with the
        // shared sendPacketSpan link and go to the private tab.
        if (nPrice > 0 && nNum > 0) {
            ChatWords message = new ChatWords();
            message.addImageIndex(SYSTEM_TIP_ICON);
            BoxUserInfo boxUser = socketHelper.usersById.get(userIdx);
            if (boxUser != null) {
                message.appendColored("\u60a8\u672c\u6b21\u62a2\u5230", Color.BLACK);
                message.appendClickable(boxUser.nickname, getColorFromSex(boxUser.sex), new GiftUserSpan(this, boxUser));
                message.appendColored("\u53d1\u7684\u7ea2\u5305" + nNum + "\u4e2a\uff0c\u5171" + nPrice + "\u91d1\u5e01\u3002",
                        Color.BLACK);
                message.appendClickable("\u6211\u4e5f\u8981\u53d1\uff01", Color.RED, sendPacketSpan);
            } else {
                message.appendColored("\u60a8\u672c\u6b21\u62a2\u5230", Color.BLACK);
                message.appendColored("\u7ea2\u5305" + nNum + "\u4e2a\uff0c\u5171" + nPrice + "\u91d1\u5e01\u3002", Color.BLACK);
                message.appendClickable("\u6211\u4e5f\u8981\u53d1\uff01", Color.RED, sendPacketSpan);
            }
            uiHandler.sendMessage(uiHandler.obtainMessage(APPEND_PRIVATE_MESSAGE, message));
        }
    }

    /**
     * 好友正在其他房间排麦
     */
    public final void friendOnMic(long userIdx, String nickName, int roomId) {
        LogUtils.logInfo("ChatManager",
                "\u597d\u53cb\u6b63\u5728\u5176\u4ed6\u623f\u95f4\u6392\u9ea6 friendOnMic--useridx: " + userIdx
                + ", sNickName: " + nickName + ", nRoomid: " + roomId);
        // Only rooms other than the current one are looked up, or any room while boxInfo is null.
        // The lookup runs as an async task that is handed uiHandler.
        if (boxInfo == null || roomId != boxInfo.roomId) {
            FriendRoomInfo info = new FriendRoomInfo(userIdx, nickName, roomId);
            new FriendRoomNotifyTask(uiHandler, socketHelper.weiboId, info).execute(new Void[0]);
        }
    }

    /**
     * 收到喇叭
     */
    public final void receiveBroadcast(long userIdx, String nickName, int roomId, int type, String content,
            String photo) {
        LogUtils.logInfo("ChatManager",
                "\u6536\u5230\u5587\u53ed receiveBoardCast--sNickName: " + nickName + ", sContent: " + content
                + ", nRoomid: " + roomId + ", type: " + type);
        ChatMessage info = new ChatMessage();
        info.nickName = nickName;
        // The avatar URL is picBase with photo appended as it is.
        info.avatarUrl = String.valueOf(ApiUrls.picBase) + photo;
        info.messageType = type;
        info.content = content;
        info.roomId = roomId;
        // The ChatMessage is built even when broadcasts are switched off, but it is posted only
        // while GlobalState.showBroadcast is true.
        if (GlobalState.showBroadcast) {
            Message message = uiHandler.obtainMessage();
            message.what = SHOW_BROADCAST;
            message.arg1 = 1;
            message.obj = info;
            uiHandler.sendMessage(message);
        }
    }

    public final void addSystemInfo(String text) {
        LogUtils.logVerbose("ChatManager", "addSystemInfo message--" + text);
        ChatWords message = new ChatWords();
        message.addImageIndex(SYSTEM_TIP_ICON);
        message.appendColored(text, Color.BLACK);
        // Unlike the other system lines, this one is appended directly rather than posted to
        // uiHandler, so it changes views on the calling thread, which must be the UI thread.
        addPublicMessage(message);
    }

    public final void showCurrentHost(BoxUserInfo toUser) {
        LogUtils.logInfo("ChatManager", "\u5f53\u524d\u4e3b\u6301\u9ea6 receiveCurpresidePhone--user: " + toUser);

        // A null user or an empty nickname is only logged as an error.
        if (toUser != null && !TextUtils.isEmpty(toUser.nickname)) {
            ChatWords message = new ChatWords();
            message.addImageIndex(SYSTEM_TIP_ICON);
            if (toUser != null) {
                message.appendColored(PropsUtils.formatUserName(toUser.sealInfo), Color.BLACK);
                message.appendClickable(toUser.nickname, getColorFromSex(toUser.sex), new GiftUserSpan(this, toUser));
                message.appendColored("\u6b63\u5728\u4e3b\u6301", Color.BLACK);
            }
            uiHandler.sendMessage(uiHandler.obtainMessage(APPEND_PUBLIC_MESSAGE, message));
        } else {
            LogUtils.logError("ChatManager",
                    "receiveCurpresidePhone \u60a8\u8001\u5c31\u522b\u8c03\u620f\u6211\u4e86\uff0ctoUser\u4f20\u9519\u4e86~~~~(>_<)~~~~ ");
        }
    }

    /**
     * 包厢进入权限更改
     */
    public final void showRoomTypeChange(BoxUserInfo user, int roomType) {
        LogUtils.logInfo("ChatManager",
                "\u6536\u5230\u623f\u95f4\u66f4\u6539\u4fe1\u606f CallChangeRoomInfo--nRoomType: " + roomType + ", user: "
                + user);
        // The resource toast goes to the current user when they made the change, and it is sent
        // even when the type did not change.
        if (user != null && user.userId == socketHelper.currentUserIdx) {
            uiHandler.sendMessage(uiHandler.obtainMessage(TOAST, 2131165947, 0));
        }
        // Only a real change is announced. roomInfo.roomType is then updated, so a repeat of the
        // same type stays silent. Types outside 0 to 2 get the prefix with no description.
        if (roomType != activity.roomInfo.roomType) {
            ChatWords message = new ChatWords();
            message.addImageIndex(SYSTEM_TIP_ICON);
            if (user != null) {
                message.appendColored(PropsUtils.formatUserName(user.sealInfo), Color.BLACK);
                message.appendClickable(user.nickname, getColorFromSex(user.sex), new GiftUserSpan(this, user));
            }
            message.appendColored("\u628a\u5305\u53a2\u8bbe\u7f6e\u4e3a: ", Color.BLACK);
            switch (roomType) {
                case 0:
                    message.appendColored("\u6240\u6709\u4eba\u90fd\u53ef\u4ee5\u8fdb\u5165", Color.BLACK);
                    break;
                case 1:
                    message.appendColored("\u53ea\u6709TA\u5173\u6ce8\u7684\u4eba\u80fd\u8fdb\u5165", Color.BLACK);
                    break;
                case 2:
                    message.appendColored("\u9700\u8981\u5bc6\u7801\u624d\u80fd\u8fdb\u5165", Color.BLACK);
                    break;
                default:
                    break;
            }
            activity.roomInfo.roomType = roomType;
            uiHandler.sendMessage(uiHandler.obtainMessage(APPEND_PRIVATE_MESSAGE, message));
        }
    }

    /**
     * 公聊播报某用户抢到红包
     */
    public final void showUserGrabbedRedPacket(BoxUserInfo boxUser, int nPrice, int nNum) {
        LogUtils.logInfo("ChatManager",
                "\u62a2\u5230\u7ea2\u5305\u516c\u804a\u6846\u663e\u793a redPacketShowMsg-->boxUser: " + boxUser
                + ", nPrice: " + nPrice);
        // Needs a named user and positive amount and count. The line goes only to the public tab,
        // without the send-your-own link used by showRedPacketGrabbed.
        if (boxUser != null && !TextUtils.isEmpty(boxUser.nickname) && nPrice > 0 && nNum > 0) {
            ChatWords message = new ChatWords();
            message.addImageIndex(SYSTEM_TIP_ICON);
            message.appendClickable(boxUser.nickname, getColorFromSex(boxUser.sex), new GiftUserSpan(this, boxUser));
            message.appendColored("\u62a2\u5230\u7ea2\u5305" + nNum + "\u4e2a\uff0c\u5171" + nPrice + "\u91d1\u5e01",
                    Color.BLACK);
            uiHandler.sendMessage(uiHandler.obtainMessage(APPEND_PUBLIC_MESSAGE, message));
        }
    }

    /**
     * 收到红包发送信息
     * @param isGuest 当前用户是否为游客
     * @param isMine  是否为当前用户发出的红包
     */
    public final void receiveRedPacket(BoxUserInfo fromUser, int nType, int nPrice, String guid, boolean isGuest,
            boolean isMine) {
        LogUtils.logInfo("ChatManager",
                "\u6536\u5230\u7ea2\u5305\u53d1\u9001\u4fe1\u606f receiveRedPacket--fromUser: " + fromUser + ", nType: "
                + nType + ", nPrice: " + nPrice + ", guid: " + guid);
        // Requires a named sender, a positive price and a non-empty guid. The public announcement
        // is always posted first, with an extra hint appended for guests.
        if (fromUser != null && !TextUtils.isEmpty(fromUser.nickname) && nPrice > 0 && !TextUtils.isEmpty(guid)) {
            ChatWords message = new ChatWords();
            message.addImageIndex(RED_PACKET_ICON);
            message.appendStyled(fromUser.nickname
                    + "\u53d1\u7ea2\u5305\u5566\uff01\u5927\u5bb6\u5feb\u62a2\u554a\uff01", Color.RED, 20);
            if (isGuest) {
                message.appendColored("\u7531\u4e8e\u60a8\u662f\u6e38\u5ba2\uff0c\u8bf7\u767b\u5f55\u540e\u518d\u62a2\u7ea2\u5305\uff01",
                        Color.BLACK);
            }
            uiHandler.sendMessage(uiHandler.obtainMessage(APPEND_PUBLIC_MESSAGE, message));
            // Guests get nothing more. The sender gets RED_PACKET_SENT and a private reminder
            // line. Every other user gets SHOW_RED_PACKET with the packet details.
            if (!isGuest) {
                if (isMine) {
                    uiHandler.sendMessage(uiHandler.obtainMessage(RED_PACKET_SENT));
                    LogUtils.logInfo("ChatManager",
                            "\u56de\u9000\u7ea2\u5305\u91d1\u989d\u65f6\u95f4 redPacketShowMsg-->nPrice: ");
                    ChatWords tip = new ChatWords();
                    tip.addImageIndex(SYSTEM_TIP_ICON);
                    tip.appendColored("\u672a\u88ab\u9886\u8d70\u7684\u7ea2\u5305\u5c06\u4f1a\u57285\u5206\u949f\u5185\u8fd4\u8fd8\u5230\u60a8\u7684\u91d1\u5e01\u8d26\u6237",
                            Color.BLACK);
                    uiHandler.sendMessage(uiHandler.obtainMessage(APPEND_PRIVATE_MESSAGE, tip));
                } else {
                    String[] packetInfo = {Long.toString(fromUser.userId), fromUser.nickname, guid};
                    uiHandler.sendMessage(uiHandler.obtainMessage(SHOW_RED_PACKET, nType, 0, packetInfo));
                }
            }
        } else {
            LogUtils.logError("ChatManager",
                    "\u6536\u5230\u7ea2\u5305\u53d1\u9001\u4fe1\u606f\uff0cfromUser\u6216\u8005nPrice\u6216\u8005guid\u4f20\u9519\u4e86~~~~(>_<)~~~~ ");
        }
    }

    /**
     * 当前演唱麦消息
     */
    public final void showCurrentMic(BoxUserInfo anchor, int ndifferencetime, String musicName) {
        LogUtils.logInfo("ChatManager", "receiveCurrentMicInfo-- anchor:" + (anchor == null ? "null" : anchor.toString())
                + ", ndifferencetime:" + ndifferencetime);

        // Needs a named anchor and a song name. A positive ndifferencetime picks the first
        // wording; zero or negative picks the second.
        if (anchor != null && !TextUtils.isEmpty(anchor.nickname) && !TextUtils.isEmpty(musicName)) {
            ChatWords message = new ChatWords();
            message.addImageIndex(SYSTEM_TIP_ICON);
            message.appendColored(PropsUtils.formatUserName(anchor.sealInfo), Color.BLACK);
            message.appendClickable(anchor.nickname, getColorFromSex(anchor.sex), new GiftUserSpan(this, anchor));
            if (ndifferencetime > 0) {
                message.appendColored("\u6b63\u5728\u6f14\u5531 ", Color.BLACK);
            } else {
                message.appendColored("\u5f00\u59cb\u6f14\u5531 ", Color.BLACK);
            }
            message.appendColored(musicName, Color.BLACK);
            uiHandler.sendMessage(uiHandler.obtainMessage(APPEND_PUBLIC_MESSAGE, message));
        } else {
            LogUtils.logError("ChatManager",
                    "receiveCurrentMicInfo \u60a8\u8001\u5c31\u522b\u8c03\u620f\u6211\u4e86\uff0canchor\u6216\u8005musicName\u4f20\u9519\u4e86~~~~(>_<)~~~~ ");
        }
    }

    /**
     * 包厢名称和包厢公告更改
     * @param sName    包厢名称
     * @param sContent 包厢公告
     */
    public final void showRoomInfoChange(BoxUserInfo toUser, String sName, String sContent) {
        LogUtils.logInfo("ChatManager",
                "\u6536\u5230\u623f\u95f4\u66f4\u6539\u4fe1\u606f CallChangeRoomInfo--sName: " + sName + ", sContent: "
                + sContent + ", user: " + toUser);

        // Both strings are used as receivers of equals, so sName and sContent must be non-null. A
        // changed name updates roomInfo, posts ROOM_NAME_CHANGE and, when the changer is known,
        // adds a private line.
        if (!sName.equals(activity.roomInfo.roomName)) {
            activity.roomInfo.roomName = sName;
            uiHandler.sendMessage(uiHandler.obtainMessage(ROOM_NAME_CHANGE, sName));
            if (toUser != null) {
                ChatWords message = new ChatWords();
                message.addImageIndex(SYSTEM_TIP_ICON);
                message.appendColored(PropsUtils.formatUserName(toUser.sealInfo), Color.BLACK);
                message.appendClickable(toUser.nickname, getColorFromSex(toUser.sex), new GiftUserSpan(this, toUser));
                message.appendColored("\u628a\u5305\u53a2\u540d\u6539\u4e3a: " + sName, Color.BLACK);
                uiHandler.sendMessage(uiHandler.obtainMessage(APPEND_PRIVATE_MESSAGE, message));
            }
        }

        // Clearing boxNoticeShown first is what lets showBoxNotice post the new text. Without it,
        // a notice shown earlier would block the update.
        if (!sContent.equals(activity.roomInfo.roomIntroduce)) {
            boxNoticeShown = false;
            showBoxNotice(sContent);
            activity.roomInfo.roomIntroduce = sContent;
        }

        // The resource toast confirms the edit to the current user when they made it, even if
        // neither field changed.
        if (toUser != null && toUser.userId == socketHelper.currentUserIdx) {
            uiHandler.sendMessage(uiHandler.obtainMessage(TOAST, 2131165947, 0));
        }
    }

    /**
     * 收到踢人的信息
     */
    public final void showKicked(BoxUserInfo fromUser, BoxUserInfo toUser) {
        LogUtils.logInfo("ChatManager",
                "\u6536\u5230\u88ab\u8e22\u51fa\u623f\u95f4\u7684\u4fe1\u606f receiveBekickedInfo--fromUser: " + fromUser
                + ", toUser: " + toUser);

        if (toUser != null && !TextUtils.isEmpty(toUser.nickname)) {
            // The actor gets a toast when they are the current user. A null actor is allowed and
            // simply leaves the line without a name prefix.
            if (fromUser != null && fromUser.userId == socketHelper.currentUserIdx) {
                uiHandler.sendMessage(uiHandler.obtainMessage(TOAST, "\u8e22\u51fa\u6210\u529f"));
            }
            ChatWords message = new ChatWords();
            message.addImageIndex(SYSTEM_TIP_ICON);
            if (fromUser != null) {
                message.appendColored(PropsUtils.formatUserName(fromUser.sealInfo), Color.BLACK);
                message.appendClickable(fromUser.nickname, getColorFromSex(fromUser.sex), new GiftUserSpan(this, fromUser));
            }
            message.appendColored("\u5c06", Color.BLACK);
            message.appendColored(PropsUtils.formatUserName(toUser.sealInfo), Color.BLACK);
            // The kicked user's name is plain coloured text, not a clickable span, unlike the
            // actor's name.
            message.appendColored(toUser.nickname, getColorFromSex(toUser.sex));
            message.appendColored("\u8e22\u51fa\u5305\u53a2", Color.BLACK);
            uiHandler.sendMessage(uiHandler.obtainMessage(APPEND_PUBLIC_MESSAGE, message));
        } else {
            LogUtils.logError("ChatManager",
                    "receiveBekickedInfo \u60a8\u8001\u5c31\u522b\u8c03\u620f\u6211\u4e86\uff0ctoUser\u4f20\u9519\u4e86~~~~(>_<)~~~~ ");
        }
    }

    /**
     * 显示礼物相关的信息
     */
    public final void showNormalGift(BoxUserInfo fromUser, BoxUserInfo toUser, int nGiftIndex, short nSendNum,
            int nRecvAllNum) {
        LogUtils.logInfo("ChatManager", "receiveNormalGift-- fromUser:" + fromUser + ", toUser:" + toUser
                + ",nGiftIndex:" + nGiftIndex + ",nSendNum:" + nSendNum + ",nRecvAllNum:" + nRecvAllNum);

        // A missing user or a gift id of 0 or less is only logged. Ids unknown to GiftManager are
        // dropped without any log.
        if (fromUser != null && toUser != null && nGiftIndex > 0) {
            currentGift = GiftManager.getInstance().getGiftById(nGiftIndex);
            if (currentGift != null) {
                // A new ChatRecord for every call, so a record already handed to enqueueGift is
                // not overwritten by the next gift.
                tmpGift = new ChatRecord();
                tmpGift.sender = fromUser;
                tmpGift.receiver = toUser;
                tmpGift.message = currentGift;
                tmpGift.totalCount = nRecvAllNum;
                tmpGift.count = nSendNum;

                // Gifts sent by the current user always skip the queue. They post GIFT_SENT_BY_ME
                // and show their own count at once.
                if (socketHelper != null && fromUser.userId == socketHelper.currentUserIdx) {
                    uiHandler.sendEmptyMessage(GIFT_SENT_BY_ME);
                    tmpGift.pendingCount = nSendNum;
                    showGiftMessage(tmpGift);
                } else if (!fastMode && (timer == null && timerTask == null
                        || RoomTopController.memUnused > baseThreshold * 3 && Start.launchCount > 3)) {
                    // Because && binds tighter than ||, other users' gifts are shown at once only
                    // when fastMode is off and either no timer is scheduled, or memUnused exceeds
                    // 92160 with more than three launches. Example: timer running, memUnused
                    // 100000, launchCount 4 shows at once; with launchCount 3 the gift is queued.
                    tmpGift.pendingCount = nSendNum;
                    showGiftMessage(tmpGift);
                } else {
                    enqueueGift(tmpGift);
                }
            }
        } else {
            LogUtils.logWarn("ChatManager",
                    "receiveNormalChat \u60a8\u8001\u5c31\u522b\u8c03\u620f\u6211\u4e86\uff0cfromUser\u6216\u8005content\u4f20\u9519\u4e86~~~~(>_<)~~~~ ");
        }
    }

    /**
     * No null checks: both users and their nicknames must be present. The stamp name is placed
     * inside square brackets.
     */
    public final void showStampUse(BoxUserInfo fromUser, BoxUserInfo toUser, String stamp) {
        ChatWords message = new ChatWords();
        message.appendColored(PropsUtils.formatUserName(fromUser.sealInfo), Color.BLACK);
        message.appendClickable(fromUser.nickname, getColorFromSex(fromUser.sex), new GiftUserSpan(this, fromUser));
        message.appendColored("\u5bf9", Color.BLACK);
        message.appendColored(PropsUtils.formatUserName(toUser.sealInfo), Color.BLACK);
        message.appendClickable(toUser.nickname, getColorFromSex(toUser.sex), new GiftUserSpan(this, toUser));
        message.appendColored("\u4f7f\u7528\u4e86[" + stamp + "]\u5370\u7ae0", Color.BLACK);
        uiHandler.sendMessage(uiHandler.obtainMessage(APPEND_PUBLIC_MESSAGE, message));
    }

    public final void showGiftSent(BoxUserInfo fromUser, BoxUserInfo toUser, String staticLevel, String giftName) {
        // staticLevel is parsed as a decimal integer, so non-numeric text throws
        // NumberFormatException. A positive value adds a leading congratulation and a suffix
        // naming the multiplier, e.g. "3" names 3.
        int extra = Integer.valueOf(staticLevel);
        ChatWords message = new ChatWords();
        if (extra > 0) {
            message.appendColored("\u606d\u559c\uff01", Color.BLACK);
        }
        message.appendColored(PropsUtils.formatUserName(fromUser.sealInfo), Color.BLACK);
        message.appendClickable(fromUser.nickname, getColorFromSex(fromUser.sex), new GiftUserSpan(this, fromUser));
        message.appendColored("\u9001\u7ed9", Color.BLACK);
        message.appendColored(PropsUtils.formatUserName(toUser.sealInfo), Color.BLACK);
        message.appendClickable(toUser.nickname, getColorFromSex(toUser.sex), new GiftUserSpan(this, toUser));
        message.appendColored("\u4e00\u4e2a" + giftName, Color.BLACK);
        if (extra > 0) {
            message.appendColored("\uff0c\u83b7\u5f97" + extra + "\u500d\u91d1\u5e01\u5956\u52b1", Color.BLACK);
        }
        uiHandler.sendMessage(uiHandler.obtainMessage(APPEND_PUBLIC_MESSAGE, message));

        // The private copy goes to the sender only when extra is positive; otherwise it goes to
        // the receiver. A user gifting themselves without extra therefore falls into the receiver
        // branch.
        if (socketHelper != null) {
            ChatWords meMessage = new ChatWords();
            if (socketHelper.currentUserIdx == fromUser.userId && extra > 0) {
                meMessage.appendColored("\u606d\u559c\u60a8\uff0c\u521a\u521a\u4f7f\u7528\u7684\u4e00\u4e2a" + giftName + "\u83b7\u5f97"
                        + extra + "\u500d\u91d1\u5e01\u5956\u52b1", Color.BLACK);
                uiHandler.sendMessage(uiHandler.obtainMessage(APPEND_PRIVATE_MESSAGE, meMessage));
            } else if (socketHelper.currentUserIdx == toUser.userId) {
                meMessage.appendClickable(fromUser.nickname, getColorFromSex(fromUser.sex), new GiftUserSpan(this, fromUser));
                meMessage.appendColored("\u9001\u7ed9\u60a8\u4e00\u4e2a" + giftName, Color.BLACK);
                uiHandler.sendMessage(uiHandler.obtainMessage(APPEND_PRIVATE_MESSAGE, meMessage));
            }
        }
    }

    /**
     * 用户进出包厢
     */
    public final void showUserEnterBox(BoxUserInfo user, boolean isEnter) {
        LogUtils.logVerbose("ChatManager", "\u7528\u6237\u8fdb\u51fa\u5305\u53a2 receiveUserEnterBox isEnter: " + isEnter);
        if (user != null && !TextUtils.isEmpty(user.nickname)) {
            // Nothing is announced while boxInfo is null. The filter needs lead at least 100 for
            // authority 3, at least 90 for 2 and at least 50 for 1, and a user who is not hidden
            // for authority 0. Other authority values let everyone through. Example: authority 2
            // with lead 85 is not announced.
            if (boxInfo != null) {
                LogUtils.logVerbose("ChatManager",
                        "\u7528\u6237\u8fdb\u51fa\u5305\u53a2 receiveUserEnterBox boxInfo.authority: " + boxInfo.authority
                        + ", user.lead: " + user.lead);
                // 按包厢权限过滤需要播报的用户
                if ((boxInfo.authority != 3 || user.lead >= 100) && (boxInfo.authority != 2 || user.lead >= 90)
                        && (boxInfo.authority != 1 || user.lead >= 50)
                        && (boxInfo.authority != 0 || !user.hidden)) {
                    ChatWords message = new ChatWords();
                    message.addImageIndex(SYSTEM_TIP_ICON);
                    // Entering users get a clickable name. Leaving users get plain coloured text.
                    if (isEnter) {
                        message.appendColored(PropsUtils.formatUserName(user.sealInfo), Color.BLACK);
                        message.appendClickable(user.nickname, getColorFromSex(user.sex), new GiftUserSpan(this, user));
                        message.appendColored("\u8fdb\u5165\u5305\u53a2", Color.BLACK);
                    } else {
                        message.appendColored(PropsUtils.formatUserName(user.sealInfo), Color.BLACK);
                        message.appendColored(user.nickname, getColorFromSex(user.sex));
                        message.appendColored("\u79bb\u5f00\u5305\u53a2", Color.BLACK);
                    }
                    uiHandler.sendMessage(uiHandler.obtainMessage(APPEND_PUBLIC_MESSAGE, message));
                }
            }
        } else {
            LogUtils.logError("ChatManager",
                    "userEnterBox \u60a8\u8001\u5c31\u522b\u8c03\u620f\u6211\u4e86\uff0cuser\u4f20\u9519\u4e86~~~~(>_<)~~~~ ");
        }
    }

    /**
     * 上麦管理: 上麦开关和排麦方式
     */
    public final void showBoxManageChange(BoxUserInfo fromUser, boolean allowMicUp, int paimaiMode) {
        LogUtils.logInfo("ChatManager",
                "\u4e0a\u9ea6\u7ba1\u7406 CallChangeBoxManage allowMicUp: " + allowMicUp + ",allowPaiMai: " + paimaiMode
                + ", fromUser\uff1a" + (fromUser == null ? "null" : fromUser.nickname));
        // Needs a named actor and boxInfo. Each of the two settings is announced only when it
        // differs from boxInfo, and boxInfo itself is not updated here.
        if (fromUser != null && !TextUtils.isEmpty(fromUser.nickname) && boxInfo != null) {
            if (boxInfo.enabled != allowMicUp) {
                ChatWords message = new ChatWords();
                message.addImageIndex(SYSTEM_TIP_ICON);
                message.appendColored(PropsUtils.formatUserName(fromUser.sealInfo), Color.BLACK);
                message.appendClickable(fromUser.nickname, getColorFromSex(fromUser.sex), new GiftUserSpan(this, fromUser));
                message.appendColored(allowMicUp ? "\u5df2\u6062\u590d\u5305\u53a2\u4e0a\u9ea6\uff0c\u5feb\u6765\u70b9\u6b4c\u5427"
                        : "\u5df2\u5c06\u5305\u53a2\u8bbe\u7f6e\u4e3a\u6682\u505c\u4e0a\u9ea6\uff0c\u6392\u9ea6\u4e0d\u53d7\u5f71\u54cd\u54e6",
                        Color.BLACK);
                uiHandler.sendMessage(uiHandler.obtainMessage(APPEND_PUBLIC_MESSAGE, message));
                // Users with no mic entry get no tip. If someone holds the mic (micUserIdx
                // non-zero), every queued user except the holder gets it. If nobody holds it, only
                // users whose entry is not first in mics get it. Example: mics [A, me] gives me
                // the tip; [me, B] does not.
                if (socketHelper != null && socketHelper.micsById.containsKey(socketHelper.currentUserIdx)) {
                    String tip;
                    if (socketHelper.micUserIdx != 0L) {
                        if (socketHelper.currentUserIdx != socketHelper.micUserIdx) {
                            tip = allowMicUp ? "\u5f53\u524d\u5305\u53a2\u5df2\u8bbe\u7f6e\u4e3a\u6062\u590d\u4e0a\u9ea6\uff0c\u597d\u597d\u51c6\u5907\u54e6"
                                    : "\u5f53\u524d\u5305\u53a2\u5df2\u8bbe\u7f6e\u4e3a\u6682\u505c\u4e0a\u9ea6\uff0c\u8bf7\u7a0d\u7b49";
                            uiHandler.sendMessage(uiHandler.obtainMessage(MIC_STATE_TIP, tip));
                        }
                    } else {
                        SocketHelper helper = socketHelper;
                        BoxPhoneInfo myMic = helper.micsById.get(helper.currentUserIdx);
                        if ((myMic != null ? helper.mics.indexOf(myMic) : -1) > 0) {
                            tip = allowMicUp ? "\u5f53\u524d\u5305\u53a2\u5df2\u8bbe\u7f6e\u4e3a\u6062\u590d\u4e0a\u9ea6\uff0c\u597d\u597d\u51c6\u5907\u54e6"
                                    : "\u5f53\u524d\u5305\u53a2\u5df2\u8bbe\u7f6e\u4e3a\u6682\u505c\u4e0a\u9ea6\uff0c\u8bf7\u7a0d\u7b49";
                            uiHandler.sendMessage(uiHandler.obtainMessage(MIC_STATE_TIP, tip));
                        }
                    }
                }
            }
            // pageIndex is compared with the queue mode. Modes outside 0 to 2 still post the
            // actor's name, with no description after it.
            if (boxInfo.pageIndex != paimaiMode) {
                ChatWords message = new ChatWords();
                message.addImageIndex(SYSTEM_TIP_ICON);
                message.appendColored(PropsUtils.formatUserName(fromUser.sealInfo), Color.BLACK);
                message.appendClickable(fromUser.nickname, getColorFromSex(fromUser.sex), new GiftUserSpan(this, fromUser));
                switch (paimaiMode) {
                    case 0:
                        message.appendColored("\u5df2\u5c06\u5305\u53a2\u8bbe\u7f6e\u4e3a\u6682\u505c\u6392\u9ea6\uff0c\u6682\u65f6\u4e0d\u80fd\u6392\u9ea6\u4e86\u54e6",
                                Color.BLACK);
                        break;
                    case 1:
                        message.appendColored("\u5df2\u6062\u590d\u5305\u53a2\u81ea\u7531\u6392\u9ea6\uff0c\u5feb\u6765\u70b9\u6b4c\u5427",
                                Color.BLACK);
                        break;
                    case 2:
                        message.appendColored("\u5df2\u5c06\u5305\u53a2\u8bbe\u7f6e\u4e3a\u53ea\u9650\u7ba1\u7406\u5458\u6392\u9ea6\uff0c\u6682\u65f6\u4e0d\u80fd\u6392\u9ea6\u4e86\u54e6",
                                Color.BLACK);
                        break;
                    default:
                        break;
                }
                uiHandler.sendMessage(uiHandler.obtainMessage(APPEND_PUBLIC_MESSAGE, message));
                // Users who are in the mic list also get a private tip matching the new mode.
                if (socketHelper != null && socketHelper.micsById.containsKey(socketHelper.currentUserIdx)) {
                    ChatWords tipMessage = new ChatWords();
                    tipMessage.addImageIndex(SYSTEM_TIP_ICON);
                    switch (paimaiMode) {
                        case 0:
                            tipMessage.appendColored("\u5f53\u524d\u5305\u53a2\u5df2\u8bbe\u7f6e\u4e3a\u6682\u505c\u6392\u9ea6\uff0c\u4f46\u5df2\u6392\u9ea6\u5e8f\u4e0d\u53d7\u5f71\u54cd\u54e6",
                                    Color.BLACK);
                            break;
                        case 1:
                            tipMessage.appendColored("\u5f53\u524d\u5305\u53a2\u5df2\u6062\u590d\u4e3a\u81ea\u7531\u6392\u9ea6", Color.BLACK);
                            break;
                        case 2:
                            tipMessage.appendColored("\u5f53\u524d\u5305\u53a2\u5df2\u8bbe\u7f6e\u4e3a\u53ea\u9650\u7ba1\u7406\u5458\u6392\u9ea6\uff0c\u4f46\u5df2\u6392\u9ea6\u5e8f\u4e0d\u53d7\u5f71\u54cd\u54e6",
                                    Color.BLACK);
                            break;
                        default:
                            break;
                    }
                    uiHandler.sendMessage(uiHandler.obtainMessage(APPEND_PRIVATE_MESSAGE, tipMessage));
                }
            }
        }
    }

    /**
     * 收到一般的聊天信息
     * @param fromUser 发送者
     * @param chatmsg  是否没有指定接收者
     * @param toUser   接收者
     * @param isPublic 是否为公聊
     * @param content  内容
     */
    public final void showNormalChat(BoxUserInfo fromUser, boolean chatmsg, BoxUserInfo toUser, boolean isPublic,
            String content) {
        LogUtils.logInfo("ChatManager", "receiveNormalChat -- " + content);

        if (fromUser != null && !TextUtils.isEmpty(content)) {
            // The line is dropped when the sender is blocked, or when a target exists and is
            // blocked.
            if (!isBlocked(fromUser.userId) && (toUser == null || !isBlocked(toUser.userId))) {
                ChatWords message = new ChatWords();
                message.appendColored(PropsUtils.formatUserName(fromUser.sealInfo), Color.BLACK);
                message.appendClickable(fromUser.nickname, getColorFromSex(fromUser.sex), new GiftUserSpan(this, fromUser));
                if (fromUser.userId == socketHelper.currentUserIdx) {
                    // 自己发的消息不计入未读数
                    message.countsUnread = false;
                }
                // With no target (chatmsg true), only public lines are shown. A targeted line
                // needs toUser, and its wording differs between public and whispered speech.
                if (chatmsg) {
                    if (!isPublic) {
                        return;
                    }
                    appendChatContent(message, ": " + content);
                } else {
                    if (toUser == null) {
                        return;
                    }
                    message.appendColored(" \u5bf9 ", Color.BLACK);
                    message.appendColored(PropsUtils.formatUserName(toUser.sealInfo), Color.BLACK);
                    message.appendClickable(toUser.nickname, getColorFromSex(toUser.sex), new GiftUserSpan(this, toUser));
                    if (isPublic) {
                        appendChatContent(message, " \u8bf4: " + content);
                    } else {
                        appendChatContent(message, " \u6084\u6084\u5730\u8bf4: " + content);
                    }
                }
                // Public lines go to tab 0 and whispers to tab 1.
                uiHandler.sendMessage(uiHandler.obtainMessage(isPublic ? APPEND_PUBLIC_MESSAGE : APPEND_PRIVATE_MESSAGE,
                        message));
                // A public targeted line that involves the current user, as sender or target, is
                // also copied to the private tab. The same ChatWords object is posted twice.
                if (isPublic && !chatmsg && (fromUser.userId == socketHelper.currentUserIdx
                        || toUser != null && toUser.userId == socketHelper.currentUserIdx)) {
                    uiHandler.sendMessage(uiHandler.obtainMessage(APPEND_PRIVATE_MESSAGE, message));
                }
            }
        } else {
            LogUtils.logWarn("ChatManager",
                    "receiveNormalChat \u60a8\u8001\u5c31\u522b\u8c03\u620f\u6211\u4e86\uff0cfromUser\u6216\u8005content\u4f20\u9519\u4e86~~~~(>_<)~~~~ ");
        }
    }

    /**
     * 添加记录到公聊
     */
    public final void addPublicMessage(ChatWords message) {
        if (activity != null) {
            synchronized (lock) {
                // Trims at 50 entries when memUnused is below 10240, otherwise at 200, keeping the
                // newest 20 before appending. Example: 200 entries with ample memory keep indices
                // 180 to 199, and the new line makes 21.
                if (publicMessages.size() >= (RoomTopController.memUnused < 10240L ? 50 : 200)) {
                    ArrayList<ChatWords> temp = new ArrayList<ChatWords>();
                    temp.addAll(publicMessages.subList(publicMessages.size() - 20, publicMessages.size()));
                    // The cache field of each dropped line is set to null before the list is
                    // rebuilt.
                    for (int i = 0; i < publicMessages.size() - 20; i++) {
                        ChatWords words = publicMessages.get(i);
                        if (words != null) {
                            words.cache = null;
                        }
                    }
                    System.gc();
                    publicMessages.clear();
                    publicMessages.addAll(temp);
                    // After a trim, the unread counter is capped at 20, the most that can still be
                    // unread in the kept lines.
                    if (publicUnread > 20) {
                        publicUnread = 20;
                    }
                }
                publicMessages.add(message);
                publicAdapter.notifyDataSetChanged();
                // Own lines, and lines arriving while tab 0 is showing, leave the badge alone. The
                // counter stops growing at 99 and the badge reads "99+"; below that it is
                // pre-incremented, so 5 becomes 6 and shows 6.
                if (message.countsUnread && tabHost.getCurrentTab() != 0) {
                    tabLabels[4].setText(publicUnread >= 99 ? "99+" : String.valueOf(++publicUnread));
                    if (tabLabels[4].getVisibility() != View.VISIBLE) {
                        tabLabels[4].setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * 播报好友在其他包厢上麦
     */
    public final void showFriendInBox(FriendRoomInfo friend) {
        // Needs a named friend with room data. The room name is a red clickable span carrying the
        // whole FriendRoomInfo.
        if (friend != null && !TextUtils.isEmpty(friend.nickname) && friend.box != null) {
            ChatWords message = new ChatWords();
            message.addImageIndex(SYSTEM_TIP_ICON);
            message.appendColored("\u60a8\u7684\u597d\u53cb" + friend.nickname + "\u5728\u5305\u53a2", Color.BLACK);
            message.appendClickable(friend.box.roomName, Color.RED, new FriendRoomSpan(this, friend));
            message.appendColored("\u4e0a\u9ea6\u4e86\uff0c\u53bb\u6367\u4e2a\u573a\uff1f", Color.BLACK);
            uiHandler.sendMessage(uiHandler.obtainMessage(APPEND_PRIVATE_MESSAGE, message));
        } else {
            LogUtils.logError("ChatManager",
                    "userEnterBox \u60a8\u8001\u5c31\u522b\u8c03\u620f\u6211\u4e86\uff0cfriend\u4f20\u9519\u4e86~~~~(>_<)~~~~ ");
        }
    }

    /**
     * 公聊和私聊
     * @param isPublic  是否为公聊
     * @param accountId 聊天对象的ID
     * @param content   具体内容
     */
    public final void sendChat(boolean isPublic, long accountId, String content) {
        LogUtils.logInfo("ChatManager",
                "sendChat content--" + content + ", isPublic:" + isPublic + ", toUserIdx:" + accountId);

        if (socketHelper != null) {
            BoxUserInfo toUser = null;
            boolean chatmsg = true;
            // A positive accountId means a targeted message and needs that user in socketHelper.
            // Otherwise the message is untargeted, with chatmsg true and toUser null.
            if (accountId > 0L) {
                toUser = socketHelper.getUser(accountId);
                chatmsg = false;
            }

            // An unknown target only shows a toast, and nothing is sent.
            if (accountId > 0L && toUser == null) {
                uiHandler.sendMessage(uiHandler.obtainMessage(TOAST, "\u8be5\u7528\u6237\u4e0d\u5728\u5305\u53a2\u5185"));
            } else {
                // The message is sent, then echoed locally through showNormalChat with the current
                // user as sender, so the blocking and routing rules apply to it too.
                socketHelper.talkTo(isPublic, accountId, content);
                showNormalChat(socketHelper.currentUser, chatmsg, toUser, isPublic, content);
            }
        }
    }

    /**
     * 排麦消息
     * @param isPriority 是否为麦序优先
     * @param currentMic 当前该麦序信息
     * @param fromUser   操作者
     * @param toUser     获得麦的用户
     */
    public final void showPaimai(boolean isPriority, BoxPhoneInfo currentMic, BoxUserInfo fromUser, BoxUserInfo toUser) {
        LogUtils.logInfo("ChatManager", "receivePaimaiInfo-- fromUser:" + (fromUser == null ? "null" : fromUser.toString())
                + ", toUser:" + (toUser == null ? "null" : toUser.toString()) + ", micInfo:"
                + (currentMic == null ? "null" : currentMic.toString()));

        // Needs mic data with a song name and a named toUser. A null fromUser is allowed and drops
        // the actor prefix.
        if (currentMic != null && !TextUtils.isEmpty(currentMic.musicName) && toUser != null
                && !TextUtils.isEmpty(toUser.nickname)) {
            ChatWords message = new ChatWords();
            message.addImageIndex(SYSTEM_TIP_ICON);
            if (fromUser != null) {
                message.appendColored(PropsUtils.formatUserName(fromUser.sealInfo), Color.BLACK);
                message.appendClickable(fromUser.nickname, getColorFromSex(fromUser.sex), new GiftUserSpan(this, fromUser));
                // The connecting word and the ending both depend on isPriority. Only the
                // non-priority form names the song.
                if (isPriority) {
                    message.appendColored("\u5c06", Color.BLACK);
                } else {
                    message.appendColored("\u7ed9", Color.BLACK);
                }
            }
            message.appendColored(PropsUtils.formatUserName(toUser.sealInfo), Color.BLACK);
            message.appendClickable(toUser.nickname, getColorFromSex(toUser.sex), new GiftUserSpan(this, toUser));
            if (isPriority) {
                message.appendColored("\u7684\u9ea6\u5e8f\u4f18\u5148\u4e86", Color.BLACK);
            } else {
                message.appendColored("\u70b9\u64ad\u4e86 " + currentMic.musicName, Color.BLACK);
            }
            uiHandler.sendMessage(uiHandler.obtainMessage(APPEND_PUBLIC_MESSAGE, message));

            // A null fromUser with toUser being the current user means they queued themselves.
            // They get a warning toast when the request is not priority and mic-up is paused in
            // boxInfo, and a confirming toast otherwise.
            if (fromUser == null && toUser.userId == socketHelper.currentUserIdx) {
                if (!isPriority && boxInfo != null && !boxInfo.enabled) {
                    uiHandler.sendMessage(uiHandler.obtainMessage(TOAST,
                            "\u5f53\u524d\u5305\u53a2\u5df2\u8bbe\u7f6e\u4e3a\u6682\u505c\u4e0a\u9ea6\uff0c\u8bf7\u8010\u5fc3\u7b49\u5019"));
                } else {
                    uiHandler.sendMessage(uiHandler.obtainMessage(TOAST, "\u6392\u9ea6\u6210\u529f"));
                }
            }
        } else {
            LogUtils.logError("ChatManager",
                    "receivePaimaiInfo \u60a8\u8001\u5c31\u522b\u8c03\u620f\u6211\u4e86\uff0cmicInfo\u4f20\u9519\u4e86~~~~(>_<)~~~~ ");
        }
    }

    /**
     * 收到主持麦邀请
     * @param isInviting true: 邀请中, false: 拒绝
     */
    public final void showInviteAnchor(boolean isInviting, BoxUserInfo toUser) {
        LogUtils.logInfo("ChatManager",
                "\u6536\u5230\u4e3b\u6301\u9ea6\u9080\u8bf7\u4fe1\u606f receiveInviterAnchorInfo--isInvitering: "
                + isInviting + ", toUser: " + toUser);

        // Only a toast is shown, worded by isInviting. Nothing is added to the chat lists.
        if (toUser != null && !TextUtils.isEmpty(toUser.nickname)) {
            String str = toUser.nickname
                    + (isInviting ? "\u6b63\u5728\u8003\u8651\u60a8\u7684\u9080\u8bf7\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85"
                    : "\u62d2\u7edd\u4e86\u4f60\u7684\u9080\u8bf7");
            uiHandler.sendMessage(uiHandler.obtainMessage(TOAST, str));
        } else {
            LogUtils.logError("ChatManager",
                    "receiveInviterAnchorInfo \u60a8\u8001\u5c31\u522b\u8c03\u620f\u6211\u4e86\uff0ctoUser\u4f20\u9519\u4e86~~~~(>_<)~~~~ ");
        }
    }

    /**
     * 上下主持麦消息
     * @param isPresidePhone 上，下标志位
     */
    public final void showPresideMic(boolean isPresidePhone, BoxUserInfo fromUser, BoxUserInfo toUser) {
        LogUtils.logInfo("ChatManager", "\u6536\u5230\u4e3b\u6301\u9ea6\u4fe1\u606f receivePresidePhone--fromUser: "
                + fromUser + ", toUser: " + toUser + ", isUpMic: " + isPresidePhone);

        if (toUser != null && !TextUtils.isEmpty(toUser.nickname)) {
            ChatWords message = new ChatWords();
            message.addImageIndex(SYSTEM_TIP_ICON);
            // With an actor, the line names both users. When the actor is the current user and
            // moves toUser onto the host mic, the actor also gets a toast naming toUser. Without
            // an actor, only toUser is named.
            if (fromUser != null) {
                message.appendColored(PropsUtils.formatUserName(fromUser.sealInfo), Color.BLACK);
                message.appendClickable(fromUser.nickname, getColorFromSex(fromUser.sex), new GiftUserSpan(this, fromUser));
                message.appendColored("\u5c06", Color.BLACK);
                message.appendColored(PropsUtils.formatUserName(toUser.sealInfo), Color.BLACK);
                message.appendClickable(toUser.nickname, getColorFromSex(toUser.sex), new GiftUserSpan(this, toUser));
                if (isPresidePhone) {
                    message.appendColored("\u62b1\u4e0a\u4e3b\u6301\u9ea6", Color.BLACK);
                    if (fromUser.userId == socketHelper.currentUserIdx) {
                        String str = toUser.nickname + "\u63a5\u53d7\u4e86\u4f60\u7684\u9080\u8bf7";
                        uiHandler.sendMessage(uiHandler.obtainMessage(TOAST, str));
                    }
                } else {
                    message.appendColored("\u62b1\u4e0b\u4e3b\u6301\u9ea6", Color.BLACK);
                }
            } else {
                message.appendColored(PropsUtils.formatUserName(toUser.sealInfo), Color.BLACK);
                message.appendClickable(toUser.nickname, getColorFromSex(toUser.sex), new GiftUserSpan(this, toUser));
                if (isPresidePhone) {
                    message.appendColored("\u4e0a\u4e86\u4e3b\u6301\u9ea6", Color.BLACK);
                } else {
                    message.appendColored("\u4e0b\u4e86\u4e3b\u6301\u9ea6", Color.BLACK);
                }
            }
            uiHandler.sendMessage(uiHandler.obtainMessage(APPEND_PUBLIC_MESSAGE, message));
        } else {
            LogUtils.logError("ChatManager",
                    "receiveUppresidePhone \u60a8\u8001\u5c31\u522b\u8c03\u620f\u6211\u4e86\uff0ctoUser\u4f20\u9519\u4e86~~~~(>_<)~~~~ ");
        }
    }

    /**
     * 设置或撤销管理、副室主
     * @param isAdd  添加或撤销
     * @param isVice 副室主或管理
     */
    public final void showAdminChange(boolean isAdd, boolean isVice, BoxUserInfo fromUser, BoxUserInfo toUser) {
        LogUtils.logInfo("ChatManager",
                "\u6536\u5230\u52a0\u7ba1\u7406\u6216\u526f\u5ba4\u4e3b\u6d88\u606f receiveAddtoAdmin--fromUser: "
                + fromUser + ", toUser: " + toUser + ", isAdd: " + isAdd);

        if (fromUser != null && !TextUtils.isEmpty(fromUser.nickname) && toUser != null
                && !TextUtils.isEmpty(toUser.nickname)) {
            ChatWords message = new ChatWords();
            message.addImageIndex(SYSTEM_TIP_ICON);
            boolean toMe;
            // toMe routes the line. Changes aimed at the current user go to the private tab with
            // wording addressed to them; all others go to the public tab.
            if (toUser != null && toUser.userId == socketHelper.currentUserIdx) {
                toMe = true;
                if (isAdd) {
                    message.appendColored("\u60a8\u88ab", Color.BLACK);
                    message.appendColored(PropsUtils.formatUserName(fromUser.sealInfo), Color.BLACK);
                    message.appendClickable(fromUser.nickname, getColorFromSex(fromUser.sex), new GiftUserSpan(this, fromUser));
                    if (isVice) {
                        message.appendColored("\u8bbe\u4e3a\u526f\u5ba4\u4e3b", Color.BLACK);
                    } else {
                        message.appendColored("\u8bbe\u4e3a\u7ba1\u7406", Color.BLACK);
                    }
                } else {
                    message.appendColored("\u60a8\u88ab", Color.BLACK);
                    message.appendColored(PropsUtils.formatUserName(fromUser.sealInfo), Color.BLACK);
                    message.appendClickable(fromUser.nickname, getColorFromSex(fromUser.sex), new GiftUserSpan(this, fromUser));
                    if (isVice) {
                        message.appendColored("\u6536\u56de\u526f\u5ba4\u4e3b\u8eab\u4efd", Color.BLACK);
                    } else {
                        message.appendColored("\u6536\u56de\u7ba1\u7406\u8eab\u4efd", Color.BLACK);
                    }
                }
            } else {
                toMe = false;
                if (isAdd) {
                    message.appendColored(PropsUtils.formatUserName(fromUser.sealInfo), Color.BLACK);
                    message.appendClickable(fromUser.nickname, getColorFromSex(fromUser.sex), new GiftUserSpan(this, fromUser));
                    message.appendColored("\u5c06", Color.BLACK);
                    message.appendColored(PropsUtils.formatUserName(toUser.sealInfo), Color.BLACK);
                    message.appendClickable(toUser.nickname, getColorFromSex(toUser.sex), new GiftUserSpan(this, toUser));
                    if (isVice) {
                        message.appendColored("\u8bbe\u4e3a\u526f\u5ba4\u4e3b", Color.BLACK);
                    } else {
                        message.appendColored("\u8bbe\u4e3a\u7ba1\u7406", Color.BLACK);
                    }
                } else {
                    message.appendColored(PropsUtils.formatUserName(fromUser.sealInfo), Color.BLACK);
                    message.appendClickable(fromUser.nickname, getColorFromSex(fromUser.sex), new GiftUserSpan(this, fromUser));
                    message.appendColored("\u6536\u56de", Color.BLACK);
                    message.appendColored(PropsUtils.formatUserName(toUser.sealInfo), Color.BLACK);
                    message.appendClickable(toUser.nickname, getColorFromSex(toUser.sex), new GiftUserSpan(this, toUser));
                    if (isVice) {
                        message.appendColored("\u7684\u526f\u5ba4\u4e3b\u8eab\u4efd", Color.BLACK);
                    } else {
                        message.appendColored("\u7684\u7ba1\u7406\u8eab\u4efd", Color.BLACK);
                    }
                }
            }

            // The actor gets a toast built from isAdd and isVice, in addition to the line itself.
            if (fromUser != null && fromUser.userId == socketHelper.currentUserIdx) {
                String str = (isAdd ? "\u8bbe\u4e3a" : "\u6536\u56de") + (isVice ? "\u526f\u5ba4\u4e3b" : "\u7ba1\u7406")
                        + "\u6210\u529f";
                uiHandler.sendMessage(uiHandler.obtainMessage(TOAST, str));
            }

            uiHandler.sendMessage(uiHandler.obtainMessage(toMe ? APPEND_PRIVATE_MESSAGE : APPEND_PUBLIC_MESSAGE, message));
        } else {
            LogUtils.logError("ChatManager",
                    "receiveBekickedInfo \u60a8\u8001\u5c31\u522b\u8c03\u620f\u6211\u4e86\uff0cfromUser\u6216\u8005toUser\u4f20\u9519\u4e86~~~~(>_<)~~~~ ");
        }
    }

    /**
     * 连接失败后提示重新连接或退出包厢
     */
    public final void showReconnectTip() {
        LogUtils.logError("ChatManager",
                "\u8fde\u63a5\u6b21\u6570\u8fc7\u591a\uff0c\u70b9\u51fb\u518d\u6b21\u8fde\u63a5");
        ChatWords message = new ChatWords();
        message.addImageIndex(SYSTEM_TIP_ICON);
        message.appendColored("\u60a8\u7684\u7f51\u7edc\u53ef\u80fd\u4e0d\u7a33\u5b9a\uff0c\u8bf7\u68c0\u67e5\u540e", Color.BLACK);
        // The two links use the shared retryConnectSpan and leaveBoxSpan, both in black rather
        // than LINK_COLOR.
        message.appendClickable("\u518d\u6b21\u8fde\u63a5", Color.BLACK, retryConnectSpan);
        message.appendColored("\uff0c\u6216", Color.BLACK);
        message.appendClickable("\u9000\u51fa\u5305\u53a2", Color.BLACK, leaveBoxSpan);
        uiHandler.sendMessage(uiHandler.obtainMessage(APPEND_PUBLIC_MESSAGE, message));
    }

    public final void showCoinUpdate(int coin) {
        LogUtils.logInfo("ChatManager", "\u5e01\u503c\u66f4\u65b0--" + coin);
        // The coin value travels in arg1, with arg2 set to 0.
        uiHandler.sendMessage(uiHandler.obtainMessage(UPDATE_COIN, coin, 0));
    }

    /**
     * 显示包厢公告
     */
    public final void showBoxNotice(String content) {
        // Posts only while boxNoticeShown is false, then sets it. Callers that need a repeat must
        // clear the flag first, as showRoomInfoChange does.
        if (!boxNoticeShown) {
            ChatWords message = new ChatWords();
            message.addImageIndex(SYSTEM_TIP_ICON);
            message.appendColored("\u5305\u53a2\u516c\u544a: \n" + content, Color.BLACK);
            uiHandler.sendMessage(uiHandler.obtainMessage(APPEND_PRIVATE_MESSAGE, message));
            boxNoticeShown = true;
        }
    }

    /**
     * 红包发送金额与退回金额总计
     * @param nTotalNum 退回的未领取金额
     */
    public final void showRedPacketTotal(BoxUserInfo boxUser, int nTotalPrice, int nTotalNum) {
        LogUtils.logInfo("ChatManager",
                "\u62a2\u5230\u7ea2\u5305\u516c\u804a\u6846\u663e\u793a redPacketShowMsg-->boxUser: " + boxUser
                + ", nTotalPrice: " + nTotalPrice);

        // The line is built whenever the total is positive, but it is posted to the private tab
        // only when boxUser is the current user.
        if (boxUser != null && nTotalPrice > 0) {
            ChatWords message = new ChatWords();
            message.addImageIndex(SYSTEM_TIP_ICON);
            message.appendColored("\u60a8\u672c\u6b21\u53d1\u9001\u7ea2\u5305\u91d1\u989d\u603b\u8ba1" + nTotalPrice
                    + "\u91d1\u5e01\uff0c\u9000\u56de\u672a\u9886\u53d6\u7ea2\u5305\u91d1\u989d\u603b\u8ba1" + nTotalNum
                    + "\u91d1\u5e01", Color.BLACK);
            if (boxUser.userId == socketHelper.currentUserIdx) {
                uiHandler.sendMessage(uiHandler.obtainMessage(APPEND_PRIVATE_MESSAGE, message));
            }
        }
    }

    /**
     * 收到禁言的信息
     */
    public final void showBlockChat(BoxUserInfo fromUser, BoxUserInfo toUser) {
        LogUtils.logInfo("ChatManager",
                "\u6536\u5230\u7981\u8a00\u7684\u4fe1\u606f receiveBlockChat--fromUser: " + fromUser + ", toUser: "
                + toUser);

        if (fromUser != null && !TextUtils.isEmpty(fromUser.nickname) && toUser != null
                && !TextUtils.isEmpty(toUser.nickname)) {
            ChatWords message = new ChatWords();
            message.addImageIndex(SYSTEM_TIP_ICON);
            message.appendColored(PropsUtils.formatUserName(fromUser.sealInfo), Color.BLACK);
            message.appendClickable(fromUser.nickname, getColorFromSex(fromUser.sex), new GiftUserSpan(this, fromUser));
            message.appendColored("\u5c06", Color.BLACK);
            message.appendColored(PropsUtils.formatUserName(toUser.sealInfo), Color.BLACK);
            message.appendClickable(toUser.nickname, getColorFromSex(toUser.sex), new GiftUserSpan(this, toUser));
            message.appendColored("\u7981\u8a0010\u5206\u949f", Color.BLACK);

            // The actor gets a success toast. The target, when they are the current user, also
            // gets a private line addressed to them, in addition to the public one.
            if (fromUser != null && fromUser.userId == socketHelper.currentUserIdx) {
                uiHandler.sendMessage(uiHandler.obtainMessage(TOAST, "\u7981\u8a00\u6210\u529f"));
            }

            uiHandler.sendMessage(uiHandler.obtainMessage(APPEND_PUBLIC_MESSAGE, message));

            if (toUser != null && toUser.userId == socketHelper.currentUserIdx) {
                ChatWords message4 = new ChatWords();
                message4.addImageIndex(SYSTEM_TIP_ICON);
                message4.appendColored("\u60a8\u88ab", Color.BLACK);
                message4.appendColored(PropsUtils.formatUserName(fromUser.sealInfo), Color.BLACK);
                message4.appendClickable(fromUser.nickname, getColorFromSex(fromUser.sex), new GiftUserSpan(this, fromUser));
                message4.appendColored("\u7981\u8a0010\u5206\u949f", Color.BLACK);
                uiHandler.sendMessage(uiHandler.obtainMessage(APPEND_PRIVATE_MESSAGE, message4));
            }
        } else {
            LogUtils.logError("ChatManager",
                    "receiveBlockChat \u60a8\u8001\u5c31\u522b\u8c03\u620f\u6211\u4e86\uff0cfromUser\u6216\u8005toUser\u4f20\u9519\u4e86~~~~(>_<)~~~~ ");
        }
    }

    /**
     * 添加点到点记录
     */
    public final void addPrivateMessage(ChatWords message) {
        if (activity != null) {
            synchronized (lock) {
                // Same trimming as addPublicMessage (50 or 200 entries, keeping the newest 20),
                // but the cache of dropped lines is not cleared here.
                if (privateMessages.size() >= (RoomTopController.memUnused < 10240L ? 50 : 200)) {
                    ArrayList<ChatWords> temp = new ArrayList<ChatWords>();
                    temp.addAll(privateMessages.subList(privateMessages.size() - 20, privateMessages.size()));
                    privateMessages.clear();
                    privateMessages.addAll(temp);
                    if (privateUnread > 20) {
                        privateUnread = 20;
                    }
                }
                privateMessages.add(message);
                privateAdapter.notifyDataSetChanged();
                // Scrolls the private list to its last line once the list holds more than two
                // lines.
                if (privateMessages.size() > 2) {
                    tabLists[1].setSelection(privateMessages.size() - 1);
                }
                // The badge follows the same rules as in addPublicMessage: it stays hidden for own
                // lines or while tab 1 is showing, and it stops at "99+".
                if (message.countsUnread && tabHost.getCurrentTab() != 1) {
                    tabLabels[5].setText(privateUnread >= 99 ? "99+" : String.valueOf(++privateUnread));
                    if (tabLabels[5].getVisibility() != View.VISIBLE) {
                        tabLabels[5].setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * 收到下麦或取消点播信息
     * @param isMic 是否为当前演唱
     */
    public final void showMicDown(boolean isMic, BoxUserInfo fromUser, BoxUserInfo toUser) {
        LogUtils.logInfo("ChatManager", "\u6536\u5230\u4e0b\u9ea6\u4fe1\u606f receiveBekickedInfo--fromUser: " + fromUser
                + ", toUser: " + toUser + ", isCurrentSing: " + isMic);

        if (toUser != null && !TextUtils.isEmpty(toUser.nickname)) {
            ChatWords message = new ChatWords();
            message.addImageIndex(SYSTEM_TIP_ICON);
            // Three forms: isMic with an actor, isMic without one (only toUser is named), and a
            // cancelled request, worded differently with or without an actor.
            if (isMic) {
                if (fromUser != null) {
                    message.appendColored(PropsUtils.formatUserName(fromUser.sealInfo), Color.BLACK);
                    message.appendClickable(fromUser.nickname, getColorFromSex(fromUser.sex), new GiftUserSpan(this, fromUser));
                    message.appendColored("\u5c06", Color.BLACK);
                    message.appendColored(PropsUtils.formatUserName(toUser.sealInfo), Color.BLACK);
                    message.appendClickable(toUser.nickname, getColorFromSex(toUser.sex), new GiftUserSpan(this, toUser));
                    message.appendColored("\u8bf7\u4e0b\u6f14\u5531\u9ea6", Color.BLACK);
                } else {
                    message.appendColored(PropsUtils.formatUserName(toUser.sealInfo), Color.BLACK);
                    message.appendClickable(toUser.nickname, getColorFromSex(toUser.sex), new GiftUserSpan(this, toUser));
                    message.appendColored("\u7ed3\u675f\u6f14\u5531", Color.BLACK);
                }
            } else if (fromUser != null) {
                message.appendColored(PropsUtils.formatUserName(fromUser.sealInfo), Color.BLACK);
                message.appendClickable(fromUser.nickname, getColorFromSex(fromUser.sex), new GiftUserSpan(this, fromUser));
                message.appendColored(" \u53d6\u6d88\u4e86 ", Color.BLACK);
                message.appendColored(PropsUtils.formatUserName(toUser.sealInfo), Color.BLACK);
                message.appendClickable(toUser.nickname, getColorFromSex(toUser.sex), new GiftUserSpan(this, toUser));
                message.appendColored(" \u7684\u70b9\u64ad", Color.BLACK);
            } else {
                message.appendColored(PropsUtils.formatUserName(toUser.sealInfo), Color.BLACK);
                message.appendClickable(toUser.nickname, getColorFromSex(toUser.sex), new GiftUserSpan(this, toUser));
                message.appendColored("\u53d6\u6d88\u6392\u9ea6", Color.BLACK);
            }
            uiHandler.sendMessage(uiHandler.obtainMessage(APPEND_PUBLIC_MESSAGE, message));
        } else {
            LogUtils.logError("ChatManager",
                    "receiveBekickedInfo \u60a8\u8001\u5c31\u522b\u8c03\u620f\u6211\u4e86\uff0ctoUser\u4f20\u9519\u4e86~~~~(>_<)~~~~ ");
        }
    }

    public final boolean isBlocked(long userIdx) {
        // The isEmpty check lets the common no-block case return without a search. contains
        // autoboxes userIdx to a Long.
        return !blockedUserIds.isEmpty() && blockedUserIds.contains(userIdx);
    }

    /**
     * 启动合并礼物的定时器, 周期按剩余内存和启动次数决定
     */
    public final void startTimer() {
        // Cancels any running timer first, so a new Timer and PendingFlushTask are always created.
        // A cancelled TimerTask cannot be scheduled again.
        stopTimer();
        // Period: with at least three launches, memUnused in [30720, 61440) gives 8000 ms and at
        // least 61440 gives 5000 ms; anything else gives 10000 ms. Example: memUnused 40000 with
        // launchCount 3 gives 8000.
        if (RoomTopController.memUnused >= baseThreshold && Start.launchCount >= 3) {
            if (RoomTopController.memUnused < baseThreshold * 2 && RoomTopController.memUnused >= baseThreshold) {
                timerPeriod = 8000;
            } else {
                timerPeriod = 5000;
            }
        } else {
            timerPeriod = 10000;
        }
        // fastMode only slows the timer down and never speeds it up.
        if (fastMode && timerPeriod < 10000) {
            timerPeriod = 10000;
        }
        try {
            if (timer == null) {
                timer = new Timer();
                if (timerTask == null) {
                    timerTask = new PendingFlushTask(this);
                }
                if (timer != null && timerTask != null) {
                    System.out.println("\u542f\u52a8\u5b9a\u65f6\u5668");
                    // The first run is immediate (delay 0), and later runs follow every
                    // timerPeriod ms at fixed delay.
                    timer.schedule(timerTask, 0L, timerPeriod);
                }
            }
        } catch (IllegalStateException e) {
            // Timer.schedule throws IllegalStateException for a cancelled timer or an already
            // scheduled task. Both fields are then torn down, so the next startTimer begins clean.
            stopTimer();
            e.printStackTrace();
        }
    }

    /**
     * Builds the same kind of line as addSystemInfo but posts it through uiHandler, so it can be
     * called off the UI thread.
     */
    public final void showSystemText(String text) {
        ChatWords chatWords = new ChatWords();
        chatWords.addImageIndex(SYSTEM_TIP_ICON);
        chatWords.appendColored(text, Color.BLACK);
        uiHandler.sendMessage(uiHandler.obtainMessage(APPEND_PUBLIC_MESSAGE, chatWords));
    }

    /**
     * 收到加入黑名单的信息
     */
    public final void showAddBlack(BoxUserInfo fromUser, BoxUserInfo toUser) {
        LogUtils.logInfo("ChatManager",
                "\u6536\u5230\u8e22\u4eba\u7684\u4fe1\u606f receiveAddBlack--fromUser: " + fromUser + ", toUser: "
                + toUser);
        if (fromUser != null && !TextUtils.isEmpty(fromUser.nickname) && toUser != null
                && !TextUtils.isEmpty(toUser.nickname)) {
            ChatWords message = new ChatWords();
            message.addImageIndex(SYSTEM_TIP_ICON);
            message.appendColored(PropsUtils.formatUserName(fromUser.sealInfo), Color.BLACK);
            message.appendClickable(fromUser.nickname, getColorFromSex(fromUser.sex), new GiftUserSpan(this, fromUser));
            message.appendColored("\u5c06", Color.BLACK);
            message.appendColored(PropsUtils.formatUserName(toUser.sealInfo), Color.BLACK);
            message.appendClickable(toUser.nickname, getColorFromSex(toUser.sex), new GiftUserSpan(this, toUser));
            message.appendColored("\u52a0\u5165\u9ed1\u540d\u5355", Color.BLACK);
            uiHandler.sendMessage(uiHandler.obtainMessage(APPEND_PUBLIC_MESSAGE, message));
            // Both users must be named. The actor also gets a toast when they are the current
            // user.
            if (fromUser != null && fromUser.userId == socketHelper.currentUserIdx) {
                uiHandler.sendMessage(uiHandler.obtainMessage(TOAST, "\u52a0\u5165\u9ed1\u540d\u5355\u6210\u529f\uff01"));
            }
        } else {
            LogUtils.logError("ChatManager",
                    "receiveAddBlack \u6536\u5230\u8e22\u4eba\u7684\u4fe1\u606f\uff0cfromUser\u6216\u8005toUser\u4f20\u9519\u4e86~~~~(>_<)~~~~ ");
        }
    }

    public final void stopTimer() {
        // Cancels and nulls both fields, so showNormalGift sees no timer and again shows other
        // users' gifts at once.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    public final void showToast(String text) {
        LogUtils.logDebug("ChatManager", "\u663e\u793a\u63d0\u793a showToast--" + text);
        // The text is logged and then posted as a String TOAST.
        uiHandler.sendMessage(uiHandler.obtainMessage(TOAST, text));
    }
}
