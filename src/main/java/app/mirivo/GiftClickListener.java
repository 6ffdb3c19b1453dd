/*
 * Handles clicks on MiriVoPanel2's ticket layout by sending one gift of the current gift type for
 * the loaded work. After the shared checks (work loaded, logged in, network up, panel allowed), it
 * refuses when the activity's panel is locked. It also needs a current gift with an id of zero or
 * more, and opens a recharge dialog when popNewGiftsCount is below that gift's coin cost. On
 * success it starts SendGiftTask, whose reply reaches GiftMessageHandler through messageHandler.
 * It then deducts the cost locally and plays a fade-out on the shared flower icon.
 */
package app.mirivo;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.almefen.network.task.SendGiftTask;

import com.mobile.ktv.chang.R;
import voice.activity.MiriVoActivity;
import voice.entity.LocalUsers;
import voice.global.GlobalState;
import voice.util.DialogFactory;
import voice.util.EventTracker;
import voice.util.NetworkState;
import voice.util.ToastUtil;

final class GiftClickListener implements View.OnClickListener {
    final MiriVoPanel2 owner;

    GiftClickListener(MiriVoPanel2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Stays true only when a work is loaded, the user is logged in and the network is
        // available.
        boolean hasLogin;
        if (this.owner.work == null) {
            ToastUtil.showToastRes(this.owner.activity, R.string.networkerrorclickretry);
            hasLogin = false;
        } else if (LocalUsers.isLoggedIn()) {
            if (NetworkState.isNetworkAvailable(this.owner.activity)) {
                hasLogin = true;
            } else {
                ToastUtil.showToastRes(this.owner.activity, R.string.network_isabnormal);
                hasLogin = false;
            }
        } else {
            this.owner.activity.getString(R.string.popdialogdontlogin);
            DialogFactory.showLoginRequiredDialog(this.owner.activity, 0);
            hasLogin = false;
        }
        if (hasLogin) {
            if (this.owner.disabled || (!this.owner.allowGuests && this.owner.inviteOnly)) {
                ToastUtil.showToastRes(this.owner.activity, R.string.mirivo_not_allow_flower);
            } else if (this.owner.activity.panel != null && this.owner.activity.panel.locked) {
                ToastUtil.showToastRes(this.owner.activity, R.string.cannot_operate_contract_room);
            } else if (GlobalState.currentChatMessage != null && GlobalState.currentChatMessage.id >= 0) {
                // For example, a balance of 10 against a coin cost of 20 opens the recharge
                // dialog, while a balance of 20 or more goes on to send.
                if (GlobalState.popNewGiftsCount < GlobalState.currentChatMessage.coin) {
                    if (this.owner.activity != null) {
                        DialogFactory.showRechargeOrHomeDialog(this.owner.activity);
                        return;
                    }
                    return;
                }
                if (System.currentTimeMillis() - this.owner.lastActionTime > 0) {
                    this.owner.lastActionTime = System.currentTimeMillis();
                    // giftSending stays true until GiftMessageHandler handles the task's reply.
                    MiriVoActivity.giftSending = true;
                    this.owner.pendingGifts--;
                    // An accounttypeid of 3 sends pwd as the credential; any other account type
                    // sends token.
                    new SendGiftTask(this.owner.messageHandler, String.valueOf(this.owner.account.userId), String.valueOf(this.owner.work.id), GlobalState.currentChatMessage.id, this.owner.account.accounttypeid, this.owner.account.accounttypeid == 3 ? this.owner.account.pwd : this.owner.account.token).execute(new Void[0]);
                    // The cost is deducted before the server replies, so a second click already
                    // sees the reduced balance.
                    GlobalState.popNewGiftsCount -= GlobalState.currentChatMessage.coin;
                    View animView = this.owner.animationIcon;
                    float h = (float) (animView.getMeasuredHeight() * 3);
                    AnimationSet animationPlane = new AnimationSet(true);
                    TranslateAnimation translateAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, -h);
                    translateAnimation.setDuration(500);
                    translateAnimation.setFillAfter(true);
                    // The set shares this interpolator with its children, so the one-second fade
                    // from opaque to transparent speeds up as it goes.
                    animationPlane.setInterpolator(new AccelerateInterpolator());
                    AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
                    alphaAnimation.setDuration(1000);
                    alphaAnimation.setFillAfter(true);
                    animationPlane.addAnimation(alphaAnimation);

                    // The listener shows the icon when the animation starts and hides it again
                    // when the fade ends.
                    animationPlane.setAnimationListener(new FlyAnimationListener(this.owner, animView));
                    animView.startAnimation(animationPlane);
                    EventTracker.trackPlayerEvent(this.owner.activity, 2);
                }
            }
        }
    }
}
