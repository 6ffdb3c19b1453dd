/*
 * Emoji grid click handler. It reads the ContentInfo stored as the clicked cell's view tag, and
 * the panel's RichTextHelper appends it to the chat input field.
 */
package room.show;

import android.view.View;

import room.model.ContentInfo;

final class FaceItemClickListener implements View.OnClickListener {
    final ChatPanel chatPanel;

    FaceItemClickListener(ChatPanel chatPanel) {
        this.chatPanel = chatPanel;
    }

    @Override
    public final void onClick(View v) {
        ContentInfo emoji = (ContentInfo) v.getTag();// 获取被点击的表情对象
        chatPanel.inputHelper.appendEmojiText(chatPanel.inputEdit, emoji); // 编辑框中添加文字
    }
}
