/*
 * Handles the settings page's update-check button. It compares the two version codes that
 * SettingsFragment.refreshView fills in, then either starts DownloadActivity or shows a toast.
 */
package com.almefen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.almefen.activity.DownloadActivity;

import voice.util.NetworkState;
import voice.util.ToastUtil;

final class CheckUpdateClickListener implements View.OnClickListener {

	final SettingsFragment fragment;

	CheckUpdateClickListener(SettingsFragment fm) {
		fragment = fm;
	}

	@Override
	public final void onClick(View v) {
		// 判断是否有新版本更新
		if (fragment.latestVersionCode > fragment.currentVersionCode) {
			if (!NetworkState.isNetworkAvailable(fragment.context)) {
				ToastUtil.showToastText(fragment.context, "网络坑爹");
			} else {
				Bundle localBundle = new Bundle();
				// Reached only when the latest code exceeds the installed one, for example 12
				// against 10. While refreshView has read no config, both codes stay 0 and the
				// up-to-date toast is shown instead.
				localBundle.putLong("fileMaxSize", 0L);
				Intent localIntent = new Intent(fragment.context,
						DownloadActivity.class);
				localIntent.putExtras(localBundle);
				fragment.startActivity(localIntent);
			}
		} else {
			ToastUtil.showToastText(fragment.context, "当前已是最新版本");
		}
	}
}
