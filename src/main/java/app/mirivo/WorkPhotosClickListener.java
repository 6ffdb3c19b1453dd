/*
 * Opens WorkEditPhotos with singerInfo's id when the user is logged in and the panel's visible
 * flag is set, expecting a result under request code 1015, and logs event 11.
 */
package app.mirivo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import voice.activity.WorkEditPhotos;
import voice.entity.LocalUsers;
import voice.util.DialogFactory;
import voice.util.EventTracker;

/**
 * 编辑作品图片事件
 */
final class WorkPhotosClickListener implements View.OnClickListener {
    final SingerInfoPanel owner;

    WorkPhotosClickListener(SingerInfoPanel owner0) {
        owner = owner0;
    }

    @Override
    public void onClick(View paramView) {
        // These checks come before login, so a missing activity never reaches the dialog call.
        if (owner.activity == null || owner.singerInfo == null) {
            return;
        }

        if (!LocalUsers.isLoggedIn()) {
            owner.activity.getString(2131165668);
            DialogFactory.showLoginRequiredDialog(owner.activity, 0);
        } else if (owner.visible) {
            Intent intent = new Intent(owner.activity, WorkEditPhotos.class);
            Bundle bundle = new Bundle();
            bundle.putLong("id", owner.singerInfo.id);
            intent.putExtras(bundle);
            owner.activity.startActivityForResult(intent, 1015);
            EventTracker.trackPlayerEvent(owner.activity, 11);
        }

    }

}
