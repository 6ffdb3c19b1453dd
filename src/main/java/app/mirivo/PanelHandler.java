/*
 * Handles messages for MiriVoPanel, the handler its WorkReportTask receives: what 20243 shows a
 * toast with a fixed string resource, and every other code is ignored.
 */
package app.mirivo;

import android.os.Handler;
import android.os.Message;

import voice.util.ToastUtil;

final class PanelHandler extends Handler {
    final MiriVoPanel owner;

    PanelHandler(MiriVoPanel owner0) {
        owner = owner0;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 20243:
            ToastUtil.showToastText(owner.activity, owner.activity
                    .getString(2131166086));
            break;
        default:
            break;
        }
    }
}
