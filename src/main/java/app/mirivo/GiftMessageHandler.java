/*
 * Applies the outcome of a gift send for MiriVoPanel2. Every reply clears
 * MiriVoActivity.giftSending, which GiftClickListener set before starting the task. A success
 * raises the work's ticket count, refreshes the ticket text and forwards message 7005 with the
 * value 1 to resultHandler. Each of the failure codes shows its own dialog or toast.
 */
package app.mirivo;

import android.os.Handler;
import android.os.Message;

import com.mobile.ktv.chang.R;
import voice.activity.MiriVoActivity;
import voice.global.LogUtils;
import voice.login.LevelUpView;
import voice.util.DialogFactory;
import voice.util.FlowerCounter;
import voice.util.ToastUtil;

final class GiftMessageHandler extends Handler {
    final MiriVoPanel2 owner;

    GiftMessageHandler(MiriVoPanel2 owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        MiriVoActivity.giftSending = false;
        switch (msg.what) {
            case 20148:
                LogUtils.logVerbose("singapp", "送礼成功");
                // msg.obj must be an Integer here; a value of 1 shows a LevelUpView.
                if ((Integer) msg.obj == 1) {
                    new LevelUpView(this.owner.activity);
                }
                MiriVoPanel2 miriVoPanel2 = this.owner;
                miriVoPanel2.work.ticketCount = miriVoPanel2.work.ticketCount + 1;
                // For example, a ticketCount of 12 becomes 13 and the text reads (13).
                this.owner.ticketText.setText("(" + this.owner.work.ticketCount + ")");
                // resultHandler must have been set through setHandler before a success arrives.
                this.owner.resultHandler.sendMessage(this.owner.resultHandler.obtainMessage(7005, Integer.valueOf(1)));
                break;
            case 80002:
                if (this.owner.activity != null) {
                    DialogFactory.showRechargeOrHomeDialog(this.owner.activity);
                }
                break;
            case 80003:
                ToastUtil.showToastRes(this.owner.activity, R.string.mirivo_ticketbalance);
                break;
            case 80004:
                ToastUtil.showToastRes(this.owner.activity, R.string.mirivo_flowericket);
                // pendingGifts is reset to 0. The FlowerCounter, created on first use for this
                // work id, is then updated with that zero.
                this.owner.pendingGifts = 0;
                if (this.owner.giftSender == null) {
                    this.owner.giftSender = new FlowerCounter(this.owner.activity, this.owner.work.id);
                }
                this.owner.giftSender.updateFlowerCount(this.owner.pendingGifts);
                break;
            case 80005:
                if (this.owner.activity != null) {
                    ToastUtil.showToastRes(this.owner.activity, R.string.mirivo_notenoughgiftbead);
                }
                break;
            default:
                if (this.owner.activity == null) {
                }
                break;
        }
    }
}
