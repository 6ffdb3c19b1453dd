/*
 * A Handler built with the no-arg constructor, so it runs on the Looper of the thread that creates
 * it. It turns coded messages into UI work on its ChatManager owner: msg.what picks the action,
 * and arg1 and obj carry its data. Every case is skipped while the owner has no activity. Any
 * exception a case throws, such as a failed cast of obj, is logged and not propagated, so one bad
 * message leaves the handler working for the next. Some cases read and write static GlobalState
 * fields as well as the owner's fields.
 */
package room.util;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.almefen.model.ChatMessage;
import voice.util.DialogFactory;

import room.model.ChatWords;
import room.show.GiftView;
import room.show.RedPacketManager;

import voice.chatroom.udp.FriendRoomInfo;
import voice.entity.DailyTaskResult;
import voice.global.AppStatus;
import voice.global.GlobalState;
import voice.global.LogUtils;
import voice.propsbag.FloatingBagButton;
import voice.util.ToastUtil;
import voice.login.DailyTaskDialog;
import voice.login.TrumpetView;

final class ChatMessageHandler extends Handler
{

    final ChatManager owner;

    ChatMessageHandler(ChatManager owner)
    {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);

        try
        {
            // A message that arrives when the owner has no activity is dropped silently, whatever
            // its code.
            if (owner.activity != null)
            {

                switch (msg.what)
                {
                    case 2048:
                    {
                        LogUtils.logVerbose("ChatManager", "添加公聊");
                        // obj must be a ChatWords, or the cast throws and the catch below logs it.
                        // After the line is added, any giftBitmap held by the owner is set to
                        // null.
                        if (msg.obj != null)
                        {
                            ChatWords words = (ChatWords) msg.obj;
                            owner.addPublicMessage(words);
                            if (owner.giftBitmap != null)
                            {
                                owner.giftBitmap = null;
                            }
                        }
                        break;
                    }
                    case 2049:
                    {
                        LogUtils.logVerbose("ChatManager", "添加私聊");
                        if (msg.obj != null)
                        {
                            ChatWords words = (ChatWords) msg.obj;
                            owner.addPrivateMessage(words);
                        }
                        break;
                    }
                    case 2051:
                    {
                        LogUtils.logVerbose("ChatManager", "币值更新: " + msg.arg1);
                        // arg1 is the new count, and negative values are ignored. The chat panel
                        // is filled lazily from the activity, the same way the click spans do it.
                        // The value is then stored in GlobalState.popNewGiftsCount and written as
                        // text into the gift view's counter, e.g. arg1 = 12 shows "12".
                        if (msg.arg1 >= 0 && owner.activity != null)
                        {
                            if (owner.chatPanel == null)
                            {
                                owner.chatPanel = owner.activity.chatPanel;
                            }

                            if (owner.activity.giftView != null)
                            {
                                GlobalState.popNewGiftsCount = msg.arg1;
                                GiftView giftview = owner.activity.giftView;
                                LogUtils.logDebug("GiftManager", "updateCoinView GlobalParma.coins:" + GlobalState.popNewGiftsCount);
                                giftview.countText.setText("" + GlobalState.popNewGiftsCount);
                            }
                        }

                        break;
                    }
                    case 2052:
                    {
                        // A positive arg1 is taken as a string resource id and wins over obj. obj
                        // is shown as literal text only when arg1 is 0 or negative.
                        if (msg.arg1 > 0)
                        {
                            ToastUtil.showToastRes(owner.activity, msg.arg1);
                        }
                        else if (msg.obj != null)
                        {
                            String str = (String) msg.obj;
                            ToastUtil.showToastText(owner.activity, str);
                        }
                        break;
                    }
                    // The room's new name, shown as the stage notice.
                    case 2053:
                    {
                        if (msg.obj != null)
                        {
                            String str = (String) msg.obj;
                            if (owner.activity != null
                                    && owner.activity.topController != null)
                            {
                                owner.activity.topController.showNotice(str);
                            }
                        }
                        break;
                    }
                    case 2054:
                    {
                        // Any player already on screen is dismissed and dropped first, so the null
                        // check below always takes the getInstance path. The player then shows
                        // obj, which must be a ChatMessage, and is given the owner's uiHandler.
                        if (GlobalState.currentSongPlayer != null)
                        {
                            GlobalState.currentSongPlayer.dismiss();
                            GlobalState.currentSongPlayer = null;
                        }

                        if (GlobalState.currentSongPlayer == null)
                        {
                            GlobalState.currentSongPlayer = TrumpetView
                                    .getInstance();
                        }
                        GlobalState.currentSongPlayer.show((ChatMessage) msg.obj,
                                owner.uiHandler);
                        break;
                    }
                    case 2055:
                    {
                        if (owner.activity == null)
                        {
                            return;
                        }
                        // Marks the gift as sent, switches to tab 0 and lets the gift view prepare
                        // for the next send. It then saves the recent gift list through the
                        // GiftManager singleton.
                        owner.activity.giftSent = true;
                        LogUtils.logVerbose("ChatManager", "送礼成功.");
                        owner.selectTab(0);
                        if (owner.activity.giftView != null)
                        {
                            owner.activity.giftView.prepareSend();
                        }
                        GiftManager.getInstance().saveRecentGifts();

                        break;
                    }
                    case 2056:
                    {
                        if (msg.obj != null)
                        {
                            // obj must be a DailyTaskResult. The dialog is built on
                            // AppStatus.currentActivity rather than the room activity, and
                            // constructing it is the whole call.
                            DailyTaskResult info = (DailyTaskResult) msg.obj;
                            LogUtils.logVerbose("ChatManager", "个人任务完成  info: " + info);
                            new DailyTaskDialog(AppStatus.currentActivity, info);
                        }
                        break;
                    }
                    case 2058:
                        // Asks the gift view to refresh, if one exists.
                        if (owner.activity != null && owner.activity.giftView != null)
                        {
                            owner.activity.giftView.refresh();
                        }
                        break;

                    case 2059:
                    {
                        if (msg.obj != null && owner.activity != null)
                        {
                            // obj is shown through toString(), so any object type is accepted
                            // here.
                            DialogFactory.showMessageDialog(owner.activity, msg.obj.toString());
                        }
                    }
                    break;
                    case 2061:
                    {
                        if (owner.activity != null)
                        {
                            //房间禁用背包
                            FloatingBagButton.getInstance(owner.activity).disable();
                            // The bag is disabled before obj is parsed. obj must be a String array
                            // whose first three entries are all non-empty: a numeric user id, a
                            // box id and an account. arg1 is passed on as the last constructor
                            // argument. A non-numeric first entry makes parseLong throw, which the
                            // outer catch logs, leaving the bag disabled and no red packet manager
                            // created.
                            if (msg.obj != null)
                            {
                                String[] str = (String[]) msg.obj;
                                if (str != null && str.length > 2)
                                {
                                    if (!TextUtils.isEmpty(str[0]) && !TextUtils.isEmpty(str[1]) && !TextUtils.isEmpty(str[2]))
                                    {
                                        long u_id=Long.parseLong(str[0]);
                                        String box_id=str[1];
                                        String account=str[2];
                                        owner.activity.redPacketManager = new RedPacketManager(owner.activity, u_id, box_id, account, msg.arg1);
                                    }
                                }
                            }

                        }
                    }
                    break;
                    case 2062:
                    {
                        // Shows a success toast, sets GlobalState.isBlocked, and reduces
                        // popNewGiftsCount by unreadSysCount.
                        ToastUtil.showToastText(owner.activity, "红包发送成功！");
                        GlobalState.isBlocked = true;
                        GlobalState.popNewGiftsCount -= GlobalState.unreadSysCount;
                    }
                    break;

                    case 20119:
                    {
                        // obj must be a FriendRoomInfo, and the owner takes care of showing the
                        // friend's box.
                        LogUtils.logVerbose("ChatManager", "获得好友排麦的包厢.");
                        owner.showFriendInBox((FriendRoomInfo) msg.obj);
                    }
                    break;
                    default:
                        break;
                }
            }
        }
        catch (Exception e)
        {
            LogUtils.logException(e);
        }
    }
}
