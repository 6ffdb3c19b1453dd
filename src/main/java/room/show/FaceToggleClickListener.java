/*
 * Toggles the chat panel between the emoji face panel and the soft keyboard, using the shared
 * faceVisible flag to decide which way to switch.
 */
package room.show;

import com.mobile.ktv.chang.R;

import android.content.Context;
import android.view.View;

import voice.global.LogUtils;
import voice.util.ToolUtil;

final class FaceToggleClickListener implements View.OnClickListener {
    final ChatPanel chatView;

    FaceToggleClickListener(ChatPanel chatPanel) {
        this.chatView = chatPanel;
    }

    @Override
    public final void onClick(View view) {
        LogUtils.logVerbose("bill", "showface-->" + String.valueOf(this.chatView.faceVisible));
        if (!this.chatView.faceVisible) {
            this.chatView.faceVisible = true;
            // Opening hides the keyboard, shows the face panel and swaps the button to the
            // keyboard image, so the next tap takes the other branch.
            ToolUtil.hideKeyboardForView((Context) this.chatView.listenRoom, this.chatView.inputEdit);
            this.chatView.facePanel.setVisibility(View.VISIBLE);
            this.chatView.faceButton.setImageResource(R.drawable.keyboard);
            return;
        }
        // Closing undoes each step in turn and clears the flag last.
        ToolUtil.showKeyboard(this.chatView.listenRoom, this.chatView.inputEdit);
        this.chatView.facePanel.setVisibility(View.GONE);
        this.chatView.faceButton.setImageResource(R.drawable.biaoqing);
        this.chatView.faceVisible = false;
    }
}
