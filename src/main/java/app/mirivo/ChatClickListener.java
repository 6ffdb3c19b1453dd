/*
 * Click handler for MiriVoPanel2's reply layout. A disabled panel gets a not-allowed toast.
 * Otherwise, if the activity exists, message 1017 goes to the activity's uiHandler and player
 * event 1 is logged.
 */
package app.mirivo;

import android.view.View;

import com.mobile.ktv.chang.R;
import voice.util.EventTracker;
import voice.util.ToastUtil;

final class ChatClickListener implements View.OnClickListener {
    final MiriVoPanel2 owner;

    ChatClickListener(MiriVoPanel2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (this.owner.disabled) {
            ToastUtil.showToastRes(this.owner.activity, R.string.mirivo_not_allow_flower);
        } else if (this.owner.activity != null) {
            this.owner.activity.uiHandler.sendEmptyMessage(1017);
            EventTracker.trackPlayerEvent(this.owner.activity, 1);
        }
    }
}
