/*
 * Search button in the more dialog: after the same login, network and current-work checks as the
 * change button, it opens KTVSearchSong with isMiriVo set and the song name as miriVoName, logs
 * player event 5 and dismisses the dialog.
 */
package app.mirivo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import voice.activity.KTVSearchSong;
import voice.entity.LocalUsers;
import voice.util.DialogFactory;
import voice.util.EventTracker;
import voice.util.NetworkState;
import voice.util.ToastUtil;

final class SearchSongClickListener implements View.OnClickListener {

    final MiriVoPanel owner;

    SearchSongClickListener(MiriVoPanel owner0) {
        owner = owner0;
    }

    @Override
    public void onClick(View v) {
        if (!LocalUsers.isLoggedIn()) {
            owner.activity.getString(2131165668);
            DialogFactory.showLoginRequiredDialog(owner.activity, 0);
        } else if (NetworkState.isNoNetwork(owner.activity)) {
            // 无网络时不处理
        } else if (owner.currentSong == null) {
            ToastUtil.showToastRes(owner.activity, 2131165869);
        } else {
            long time = System.currentTimeMillis() - owner.lastClickTime;

            // Taps within two seconds of the last accepted one are dropped; e.g. lastClickTime
            // 10000 ms and a tap at 11500 ms gives 1500, so nothing opens but the dialog still
            // closes. The first tap passes, as lastClickTime starts at 0.
            if (time > 2 * 1000L && owner.songUser != null) {
                owner.lastClickTime = System.currentTimeMillis();

                Intent intent = new Intent();
                intent.setClass(owner.activity, KTVSearchSong.class);

                Bundle bundle = new Bundle();
                bundle.putBoolean("isMiriVo", true);
                bundle.putString("miriVoName", owner.songUser.name);
                intent.putExtras(bundle);

                owner.activity.startActivity(intent);

                EventTracker.trackPlayerEvent(owner.activity, 5);
            }

            owner.moreDialog.dismiss();
        }

    }

}
