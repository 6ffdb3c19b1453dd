package com.almefen.adapter;

import com.mobile.ktv.chang.R;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.almefen.model.Message2;

import java.util.List;

import app.image.EmojiParser;
import voice.global.GlobalState;
import voice.global.LogUtils;
import voice.util.ToolUtil;

/**
 * Adapter for the message centre; each category sets its own label, icon, unread badge and
 * content.
 */
public final class MessageAdapter extends BaseAdapter {
    private Context context;
    private List<Message2> messages;
    /**
     * These counts are refreshed from GlobalState as each row binds and only hold the latest value
     * read.
     */
    private int commentCount;
    private int systemCount;
    private int packageUpgradeCount;
    private int personalUpgradeCount;
    private int replyCount;
    private int growthCount;
    private MessageViewHolder viewHolder = null;

    public MessageAdapter(Context context, List<Message2> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public final int getCount() {
        return messages.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.messages.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            this.viewHolder = new MessageViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.message_item, null);
            this.viewHolder.icon = (ImageView) convertView.findViewById(R.id.iconImageView);
            this.viewHolder.titleText = (TextView) convertView.findViewById(R.id.infoTextView);
            this.viewHolder.contentText = (TextView) convertView.findViewById(R.id.contentTextView);
            this.viewHolder.badgeText = (TextView) convertView.findViewById(R.id.badgeView);
            this.viewHolder.timeText = (TextView) convertView.findViewById(R.id.timeTextView);
            convertView.setTag(this.viewHolder);
        } else {
            this.viewHolder = (MessageViewHolder) convertView.getTag();
        }
        Message2 item = this.messages.get(position);
        // Items with a category of zero or less, and null items, are left unbound.
        if (item != null && item.category > 0) {
            switch (item.category) {
                case 1:
                    item.label = "作品评论";
                    this.viewHolder.icon.setImageResource(R.drawable.pop_comment);
                    this.commentCount = GlobalState
                            .getPopCount(GlobalState.popNewCommentMsgKey);
                    if (this.commentCount > 0) {
                        this.viewHolder.badgeText.setVisibility(View.VISIBLE);
                        this.viewHolder.badgeText.setText(new StringBuilder()
                                .append(this.commentCount).toString());
                    } else {
                        // The badge is hidden only when flags is 0; with no unread count and
                        // another flag value, a recycled row keeps its old badge unless flags is 1
                        // below.
                        if (item.flags == 0) {
                            this.viewHolder.badgeText.setVisibility(View.GONE);
                            this.viewHolder.contentText.setTextColor(Color.rgb(172, 172, 172));
                        }
                    }
                    break;
                // Category 10 sets its title directly and sets no label, so the later label
                // assignment is skipped for it.
                case 10:
                    this.viewHolder.titleText.setText("已发送喇叭");
                    this.viewHolder.icon.setImageResource(R.drawable.notify_broadcast);
                    LogUtils.logError("devlog", "message.broadcastType == 10 123-->"+item.content);
                    if (!TextUtils.isEmpty(item.content)) {
                        LogUtils.logError("devlog", "message.broadcastType == 10 -->"+item.content);
                        CharSequence faceContent = EmojiParser.parse(this.context,
                                item.content, 0);
                        this.viewHolder.contentText.setText(faceContent);
                    }
                    this.viewHolder.timeText.setText(ToolUtil.formatRelativeTime(item.time,
                            "yyyy-MM-dd HH:mm:ss"));
                    this.viewHolder.contentText.setTextColor(Color.rgb(172, 172, 172));
                    break;
                case 11:
                    item.label = "回复消息";
                    this.viewHolder.icon.setImageResource(R.drawable.pop_reply);
                    this.replyCount = GlobalState
                            .getPopCount(GlobalState.popNewReplyCommentMsgKey);
                    if (this.replyCount > 0) {
                        this.viewHolder.badgeText.setVisibility(View.VISIBLE);
                        this.viewHolder.badgeText.setText(new StringBuilder()
                                .append(this.replyCount).toString());
                    } else {
                        if (item.flags == 0) {
                            this.viewHolder.badgeText.setVisibility(View.GONE);
                            this.viewHolder.contentText.setTextColor(Color.rgb(172, 172, 172));
                        }
                    }
                    break;
                case 2:
                    item.label = "包厢升级";
                    this.viewHolder.icon.setImageResource(R.drawable.pop_room_up);
                    this.packageUpgradeCount = GlobalState
                            .getPopCount(GlobalState.popNewRoomUpMsgKey);
                    if (this.packageUpgradeCount > 0) {
                        this.viewHolder.badgeText.setVisibility(View.VISIBLE);
                        this.viewHolder.badgeText.setText(new StringBuilder()
                                .append(this.packageUpgradeCount).toString());
                    } else {
                        if (item.flags == 0) {
                            this.viewHolder.badgeText.setVisibility(View.GONE);
                            this.viewHolder.contentText.setTextColor(Color.rgb(172, 172, 172));
                        }
                    }
                    break;
                case 12:
                    item.label = "红包消息";
                    this.viewHolder.icon.setImageResource(R.drawable.notify_earn_red_pack);
                    if (item.flags == 0) {
                        this.viewHolder.contentText.setTextColor(Color.rgb(172, 172, 172));
                    }
                    break;
                case 3:
                    item.label = "系统消息";
                    this.viewHolder.icon.setImageResource(R.drawable.pop_taxi);
                    this.systemCount = GlobalState
                            .getPopCount(GlobalState.popNewSysMsgKey);
                    if (this.systemCount > 0) {
                        this.viewHolder.badgeText.setVisibility(View.VISIBLE);
                        this.viewHolder.badgeText.setText(new StringBuilder()
                                .append(this.systemCount).toString());
                    } else {
                        if (item.flags == 0) {
                            this.viewHolder.badgeText.setVisibility(View.GONE);
                            this.viewHolder.contentText.setTextColor(Color.rgb(172, 172, 172));
                        }
                    }
                    break;
                case 4:
                    item.label = "个人升级";
                    this.viewHolder.icon.setImageResource(R.drawable.pop_star);
                    this.personalUpgradeCount = GlobalState
                            .getPopCount(GlobalState.popNewUserUpMsgKey);
                    if (this.personalUpgradeCount > 0) {
                        this.viewHolder.badgeText.setVisibility(View.VISIBLE);
                        this.viewHolder.badgeText.setText(new StringBuilder()
                                .append(this.personalUpgradeCount).toString());
                    } else {
                        if (item.flags == 0) {
                            this.viewHolder.badgeText.setVisibility(View.GONE);
                            this.viewHolder.contentText.setTextColor(Color.rgb(172, 172, 172));
                        }
                    }
                    break;
                case 8:
                case 7:
                    item.label = "成长收益";
                    this.viewHolder.icon.setImageResource(R.drawable.pop_earnings);
                    // When a last-seen record exists, items whose id is newer show their own
                    // content and time; older ones show the stored last-seen text and time
                    // instead.
                    if (GlobalState.lastSeenTime > 0 && GlobalState.lastSeenName != null) {
                        if (item.id > GlobalState.lastSeenTime) {
                            // Turns the two-character sequence backslash-n in stored text into
                            // real line breaks.
                            String cText = item.content.replace("\\n", "\n");
                            if (!TextUtils.isEmpty(cText)) {
                                CharSequence faceContent = EmojiParser.parse(
                                        this.context, cText, 0);
                                this.viewHolder.contentText.setText(faceContent);
                            }
                            this.viewHolder.timeText.setText(ToolUtil.formatRelativeTime(
                                    item.time, "yyyy-MM-dd HH:mm:ss"));
                        } else {
                            String cText = GlobalState.lastSeenName.replace("\\n", "\n");
                            if (!TextUtils.isEmpty(cText)) {
                                CharSequence faceContent = EmojiParser.parse(
                                        this.context, cText, 0);
                                this.viewHolder.contentText.setText(faceContent);
                            }
                            this.viewHolder.timeText.setText(ToolUtil.formatRelativeTime(
                                    GlobalState.lastSeenId, "yyyy-MM-dd HH:mm:ss"));
                        }
                    } else {
                        if (!TextUtils.isEmpty(item.content)) {
                            CharSequence faceContent = EmojiParser.parse(
                                    this.context, item.content, 0);
                            this.viewHolder.contentText.setText(faceContent);
                        }
                        this.viewHolder.timeText.setText(ToolUtil.formatRelativeTime(item.time,
                                "yyyy-MM-dd HH:mm:ss"));
                    }
                    this.growthCount = GlobalState
                            .getPopCount(GlobalState.popNewEarningsMsgKey);
                    // The growth badge is shown when the count is positive but never hidden here,
                    // unlike the other categories.
                    if (this.growthCount > 0) {
                        this.viewHolder.badgeText.setVisibility(View.VISIBLE);
                        this.viewHolder.badgeText.setText(new StringBuilder()
                                .append(this.growthCount).toString());
                    }
                    break;
                default:
                    break;
            }

            // Categories handled in the switch without one, and unknown categories, may show a
            // null label here.
            if (item.category != 10) {
                this.viewHolder.titleText.setText(item.label);
            }
            // Category 1 shows the title as its content, while 2, 3, 4, 11 and 12 show the content
            // field; both paths also set the time.
            if (item.category == 1) {
                String comment = item.title.replace("\\n", "\n");
                if (!TextUtils.isEmpty(comment)) {
                    CharSequence faceContent = EmojiParser.parse(this.context, comment, 0);
                    this.viewHolder.contentText.setText(faceContent);
                }
                this.viewHolder.timeText.setText(ToolUtil.formatRelativeTime(item.time,
                        "yyyy-MM-dd HH:mm:ss"));
                this.viewHolder.titleText.setText(item.label);
            } else if (item.category == 4 || item.category == 3 || item.category == 2 || item.category == 11 || item.category == 12) { // 个人升级//系统消息//包厢升级
                String cText = item.content.replace("\\n", "\n");
                if (!TextUtils.isEmpty(cText)) {
                    CharSequence faceContent = EmojiParser.parse(this.context, cText, 0);
                    this.viewHolder.contentText.setText(faceContent);
                }
                this.viewHolder.timeText.setText(ToolUtil.formatRelativeTime(item.time,
                        "yyyy-MM-dd HH:mm:ss"));
                this.viewHolder.titleText.setText(item.label);
            }

            // flags 1 marks the message read: grey text and no badge, overriding whatever the
            // category branch set.
            if (item.flags == 1) {
                this.viewHolder.contentText.setTextColor(Color.rgb(172, 172, 172));
                this.viewHolder.badgeText.setVisibility(View.GONE);
            }
        }

        return convertView;
    }
}
