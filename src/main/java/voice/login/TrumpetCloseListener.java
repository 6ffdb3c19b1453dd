/*
 * Close-button handler for the popup built by TrumpetView.show; it logs the click and removes the
 * popup through dismiss.
 */
package voice.login;

import android.view.View;

import voice.global.LogUtils;

final class TrumpetCloseListener implements View.OnClickListener {
    final TrumpetView owner;

    TrumpetCloseListener(TrumpetView trumpetView) {
        owner = trumpetView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LogUtils.logError("TrumpetView", "ly_btn_close点击了");
        owner.dismiss();
    }
}
