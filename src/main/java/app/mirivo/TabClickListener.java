/*
 * Click handler for MiriVoPanel2's flower layout. A disabled panel gets a not-allowed toast.
 * Otherwise, when both the activity and its uiHandler exist, message 1017 is sent and player event
 * 1 is logged.
 */
package app.mirivo;

import android.view.View;

import com.mobile.ktv.chang.R;
import voice.util.EventTracker;
import voice.util.ToastUtil;

final class TabClickListener implements View.OnClickListener {
    final MiriVoPanel2 owner;

    TabClickListener(MiriVoPanel2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (this.owner.disabled) {
            ToastUtil.showToastRes(this.owner.activity, R.string.mirivo_not_allow_flower);
        } else if (this.owner.activity != null && this.owner.activity.uiHandler != null) {
            this.owner.activity.uiHandler.sendEmptyMessage(1017);
            EventTracker.trackPlayerEvent(this.owner.activity, 1);
        }
    }
}
