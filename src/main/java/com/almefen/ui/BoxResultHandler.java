/*
 * Handles the box status answer requested when the fragment is created. It sets
 * GlobalState.itemCount, which onResume later reads, and switches between the join and create
 * buttons.
 */
package com.almefen.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.almefen.network.NetUtils;
import voice.global.GlobalState;
import voice.global.LogUtils;
import voice.entity.LocalUsers;
import voice.util.ToastUtil;

final class BoxResultHandler extends Handler {

    private final BoxListFragment fragment;

    BoxResultHandler(BoxListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Any exception thrown inside the switch is logged and not rethrown.
        try {
            switch (msg.what) {
                // For 50001, itemCount becomes 0 and the create button replaces the join button.
                case 50001:
                    GlobalState.itemCount = 0;
                    fragment.joinButton.setVisibility(View.GONE);
                    fragment.createButton.setVisibility(View.VISIBLE);
                    break;
                // For 20131, itemCount becomes 1, the join button replaces create, and a logged-in
                // user's unread badge is refreshed.
                case 20131:
                    GlobalState.itemCount = 1;
                    fragment.joinButton.setVisibility(View.VISIBLE);
                    fragment.createButton.setVisibility(View.GONE);

                    // 获取未读数
                    if (LocalUsers.isLoggedIn()) {
                        fragment.updateMessageBadge();
                    }
                    break;
                default:
                    // Any other what value is treated as an error code: it is shown as a toast and
                    // its message text is logged.
                    ToastUtil.showErrorToast(fragment.activity, msg.what);
                    LogUtils.logVerbose(fragment.logTag, "error---" + NetUtils.getErrorMessage(fragment.activity, msg.what));
                    break;
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

}
