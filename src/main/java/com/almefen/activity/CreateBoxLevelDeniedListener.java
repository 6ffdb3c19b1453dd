package com.almefen.activity;

import android.view.View;
import android.widget.AdapterView;

import voice.util.ToastUtil;

/**
 * Item listener for users below the required level. Every tap only shows a toast.
 */
final class CreateBoxLevelDeniedListener implements AdapterView.OnItemClickListener {
    final CreateBoxActivity activity;

    CreateBoxLevelDeniedListener(CreateBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ToastUtil.showToastText(activity, "您的等级不足！");
    }
}
