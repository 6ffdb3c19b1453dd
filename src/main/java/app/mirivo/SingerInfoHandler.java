/*
 * Writes the results of SingerInfoPanel's background lookups back into the panel's cached counts
 * and labels. Each message first clears MiriVoActivity.requestInFlight, the flag that bindSinger
 * and the favorite control set before requesting, so any reply lets the next request start. The
 * fans and flowers kept here are the counts that later follow replies and addFlowers add to.
 */
package app.mirivo;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import voice.activity.MiriVoActivity;
import voice.entity.AchievementInfo;
import voice.entity.UserInfo;
import voice.entity.WeiboUserInfo;
import voice.global.GlobalState;
import voice.util.ToastUtil;

final class SingerInfoHandler extends Handler {
    final SingerInfoPanel panel;

    SingerInfoHandler(SingerInfoPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // bindSinger starts two lookups under one flag, so the first reply of the pair already
        // clears it, and this happens for unknown codes too.
        MiriVoActivity.requestInFlight = false;
        switch (msg.what) {
            case 10000:
                // The text says the network is poor and the singer statistics could not be loaded.
                ToastUtil.showToastText(this.panel.activity, "网络不太好了，获取歌手统计信息失败");
                break;
            case 20005:
                this.panel.fansStats = (WeiboUserInfo) msg.obj;
                if (this.panel.fansStats == null) {
                    this.panel.fansText.setText("粉丝:--");
                    break;
                } else {
                    // Keeping the count lets a later follow reply add one to it.
                    this.panel.fans = this.panel.fansStats.fans;
                    this.panel.fansText.setText("粉丝:" + this.panel.fansStats.fans);
                    break;
                }
            case 20035:
                this.panel.singerStats = (AchievementInfo) msg.obj;
                if (this.panel.singerStats == null) {
                    this.panel.worksText.setText("作品:--");
                    this.panel.flowersText.setText("鲜花:--");
                    break;
                } else {
                    // A negative works or flowers count shows "--" instead of the number.
                    if (this.panel.singerStats.works >= 0) {
                        this.panel.worksText.setText("作品:" + this.panel.singerStats.works);
                    } else {
                        this.panel.worksText.setText("作品:--");
                    }

                    if (this.panel.singerStats.flowers >= 0) {
                        this.panel.flowersText.setText("鲜花:" + this.panel.singerStats.flowers);
                    } else {
                        this.panel.flowersText.setText("鲜花:--");
                    }

                    // The count is stored even when negative, so addFlowers adds to that value.
                    this.panel.flowers = this.panel.singerStats.flowers;
                    break;
                }
            case 20042:
                ToastUtil.showToastRes(this.panel.activity, 2131165412);
                // Example: a cached fans count of 12 becomes 13 and shows "粉丝:13". If no fan stats
                // arrived first, the field starts at 0 and shows 1.
                ++this.panel.fans;
                this.panel.fans = this.panel.fans;
                if (this.panel.fans >= 0) {
                    this.panel.fansText.setText("粉丝:" + this.panel.fans);
                }

                this.panel.updateFollowIcon(true);
                this.panel.isFollowed = true;
                // followTargetId must hold the followed user's id when this reply arrives. Adding
                // it to popupFunsIds lets bindSinger show that singer as followed when bound
                // again.
                GlobalState.popupSyncPending = true;
                GlobalState.popupFunsIds.add(Long.valueOf(SingerInfoPanel.followTargetId));
                break;
            case 20181:
                UserInfo user = (UserInfo) msg.obj;
                // A null user hides the ID line instead of leaving an older id on screen.
                if (user != null) {
                    this.panel.idText.setVisibility(View.VISIBLE);
                    this.panel.idText.setText("ID:" + user.idx);
                } else {
                    this.panel.idText.setVisibility(View.GONE);
                }
                break;
            case 20303:
                Bitmap cover = (Bitmap) msg.obj;
                // The cover is applied only when a bitmap arrived and the activity's player panel
                // exists.
                if (cover != null) {
                    if (this.panel.activity.panel != null) {
                        this.panel.activity.panel.setCover(cover);
                        break;
                    }
                }
                break;
        }
    }
}
