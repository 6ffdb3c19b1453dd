/*
 * Validates and sends the text typed in the chat panel. Empty input, sending again before the
 * cooldown expires, and text containing a filter word are each refused with a toast.
 */
package room.show;

import android.text.TextUtils;
import android.view.View;

import voice.global.LogUtils;
import voice.util.ToastUtil;

final class SendChatClickListener implements View.OnClickListener {
    final ChatPanel chatView;

    SendChatClickListener(ChatPanel chatPanel) {
        this.chatView = chatPanel;
    }

    @Override
    public final void onClick(View view) {
        boolean hasSensitiveWord = false;
        LogUtils.logInfo("FaceView", "聊天发送按钮");
        this.chatView.extendCooldown();
        // The text is trimmed, so input made only of whitespace counts as empty.
        String text = this.chatView.inputEdit.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showToastText(this.chatView.listenRoom, "请输入聊天内容！");
            return;
        }
        // lastSendTime is updated before the word check, so a message refused for a sensitive word
        // still starts a new cooldown.
        if (System.currentTimeMillis() - this.chatView.lastSendTime > this.chatView.cooldownMs) {
            this.chatView.lastSendTime = System.currentTimeMillis();
            ChatPanel chatPanel = this.chatView;
            for (int i = 0; i < chatPanel.filterWords.length; i++) {
                // Matching is a case-insensitive substring test: with the filter word "abc", the
                // text "xABCy" is refused.
                if (text.toUpperCase().contains(chatPanel.filterWords[i].toUpperCase())) {
                    hasSensitiveWord = true;
                    break;
                }
            }
            if (hasSensitiveWord) {
                ToastUtil.showToastText(this.chatView.listenRoom, "信息中含有敏感词");
                return;
            } else {
                this.chatView.sendChat(text);
                return;
            }
        }
        ToastUtil.showToastText(this.chatView.listenRoom, "您的发言太频繁了");
    }
}
