/*
 * Handles the go-on-mic button of the countdown dialog. It calls MicManager.alreadySing, then
 * cancels the countdown dialog so that no timeout click follows, and logs an analytics event.
 */
package room.util;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

final class OnMicClickListener implements View.OnClickListener {
    final MicManager micManager;

    OnMicClickListener(MicManager micManager) {
        this.micManager = micManager;
    }

    @Override
    public final void onClick(View view) {
        MicManager.alreadySing(this.micManager);
        this.micManager.mediaHelper.cancel();
        MobclickAgent.onEvent(this.micManager.listenRoom, "box_onmic", "上麦演唱");
    }
}
