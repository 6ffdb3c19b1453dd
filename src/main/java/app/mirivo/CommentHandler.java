/*
 * Receives the replies of the comment list tasks and of the avatar preload, and applies them to
 * its CommentPanel. Every message, failures included, sets needReload back to true, so the next
 * setWork call fetches again. Loaded lists are shown only while fetchBlocked is false.
 */
package app.mirivo;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import voice.entity.CommentItem;
import voice.util.ToastUtil;

final class CommentHandler extends Handler {
    final CommentPanel owner;

    CommentHandler(CommentPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        owner.needReload = true;
        switch (msg.what) {
            // 10000 shows a fixed text toast, 10001 only reveals the more button, and 20027 and
            // 20030 do nothing beyond resetting needReload.
            case 10000:
                ToastUtil.showToastText(owner.activity, "网络不太好了，评论数据没有获取到");
                break;
            case 10001:
                owner.showMoreButton();
                break;
            case 20027:
            case 20030:
                break;
            case 20048:
                if (!this.owner.fetchBlocked) {
                    CommentPanel.showComments(this.owner, (ArrayList<CommentItem>) msg.obj);
                }
                break;
            case 20070:
                if (!this.owner.fetchBlocked) {
                    CommentPanel.showComments(this.owner, (ArrayList<CommentItem>) msg.obj);
                }
                CommentPanel commentPanel = this.owner;
                // arg2 of this message is added to pageIndex, so the page counter moves by the
                // amount the reply carries.
                commentPanel.pageIndex += msg.arg2;
                break;
            // 50001 is the code showComments passes to ImageManager.preload. Here it reloads the
            // avatar of every slot that exists once the images arrive.
            case 50001:
                if (this.owner.slot1 != null) {
                    this.owner.slot1.loadAvatar();
                }
                if (this.owner.slot2 != null) {
                    this.owner.slot2.loadAvatar();
                }
                if (this.owner.slot3 != null) {
                    this.owner.slot3.loadAvatar();
                }
                if (this.owner.slot4 != null) {
                    this.owner.slot4.loadAvatar();
                }
                if (this.owner.slot5 != null) {
                    this.owner.slot5.loadAvatar();
                }
                break;
            // Any unlisted code goes to the shared error toast, which receives the code itself.
            default:
                ToastUtil.showErrorToast(owner.activity, msg.what);
                break;
        }
    }
}
