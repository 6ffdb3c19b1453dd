/*
 * Handles taps on the balance list. A new position is stored in adjustVoice.balance, marked in the
 * list and pushed to the engine. The engine value is then read back for the log, and the position
 * sets the EQ adapter's two modes.
 */
package music.adjust;

import android.view.View;
import android.widget.AdapterView;
import com.LINE.LINEClass;
import voice.global.LogUtils;

final class BalanceItemClickListener implements AdapterView.OnItemClickListener {
    final AdjustVoiceHighPanel owner;

    BalanceItemClickListener(AdjustVoiceHighPanel adjustVoiceHighPanel) {
        this.owner = adjustVoiceHighPanel;
    }

    public final void onItemClick(AdapterView<?> parent, View view,
                                  int position, long id) {
        LogUtils.logError(owner.tag, "arg2------->"
                + position);
        // Tapping the row that is already selected does nothing.
        if (position != owner.adjustVoice.balance) {
            LogUtils.logError(owner.tag, "position------->"
                    + position);

            if (position != owner.adjustVoice.balance) {
                owner.adjustVoice.balance = position;
                owner.balanceAdapter.setSelectedPosition(owner.adjustVoice.balance);
                owner.balanceAdapter.notifyDataSetChanged();

                // String concatenation is evaluated left to right, so SetPara runs before GetPara
                // and the log shows the value read after setting.
                LogUtils.logVerbose(owner.tag, "设置参数 返回 "
                        + LINEClass.SetPara(LINEClass.PARAM_BALANCE,
                                owner.adjustVoice.balance, owner.adjustVoice.handle)
                        + "="
                        + LINEClass.GetPara(LINEClass.PARAM_BALANCE, owner.adjustVoice.handle));

                // Uses the same checks for 8 and 7 as the panel's refresh, so both paths leave the
                // EQ list in the same mode.
                owner.eqAdapter.setBalanceModes((owner.adjustVoice.balance == 8),
                        (owner.adjustVoice.balance == 7));
            }
        }

    }

}
