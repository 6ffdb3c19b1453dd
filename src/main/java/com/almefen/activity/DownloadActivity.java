/*
 * Shows the update config's new version and, on the start button, downloads its package on a
 * background thread into happychang/.down on external storage. onCreate takes the content from the
 * UpdateManager singleton. onClick checks the URL, prepares the target file and starts a thread.
 * The thread takes the length from the fileMaxSize extra or from an HTTP length query and hands it
 * to RoomCallback. RoomCallback and the thread report back through ResultHandler, which was
 * created on the main thread and updates the status text there.
 */
package com.almefen.activity;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.almefen.http.HttpRequest;
import com.almefen.http.RequestMethod;
import com.mobile.ktv.chang.R;

import java.io.File;

import apk.update.RoomCallback;
import apk.update.UpdateContent;
import apk.update.UpdateManager;
import voice.activity.BaseActivity;

/**
 * The new version's page, opened by the settings page when the update config offers a newer
 * version: shows the version and downloads its package (extra fileMaxSize, 0 when the length is to
 * be asked) with the ranged download thread into the download folder, under the config's APK name.
 */
public class DownloadActivity extends BaseActivity implements View.OnClickListener {
	UpdateContent content;
	long fileMaxSize;
	File apkFile;
	TextView statusText;
	final Handler handler = new ResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_download_update);
		UpdateManager updater = UpdateManager.getInstance(null);
		// When the singleton holds no content, the saved config is read into it first; content can
		// still be null afterwards, which the checks in onCreate and onClick cover.
		if (updater.content == null) {
			updater.readLocalConfig(this);
		}
		content = updater.content;
		// 0, also the default when the extra is missing, means the length is unknown and the
		// download thread asks the server for it.
		fileMaxSize = getIntent().getLongExtra("fileMaxSize", 0L);
		statusText = (TextView) findViewById(R.id.download_status);
		if (content != null) {
			((TextView) findViewById(R.id.download_version)).setText(
					getString(R.string.app_update_dialog_new_found, content.versionName));
		}
		findViewById(R.id.download_start).setOnClickListener(this);
		findViewById(R.id.close_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.download_start) {
			finish();
			return;
		}
		// Without a URL there is nothing to download: the error text is shown and the button stays
		// enabled.
		if (content == null || content.updateUrl == null || content.updateUrl.length() == 0) {
			statusText.setText(R.string.app_update_dialog_mistake_message);
			return;
		}
		File dir = new File(Environment.getExternalStorageDirectory(), "happychang/.down");
		dir.mkdirs();
		// A missing or empty APK name falls back to update.apk.
		apkFile = new File(dir, content.apkName == null || content.apkName.length() == 0 ? "update.apk" : content.apkName);
		// Any earlier file at that path is removed before the download writes to it.
		apkFile.delete();
		// The button stays disabled until a FAILED message enables it again, so repeated taps
		// cannot start parallel downloads.
		v.setEnabled(false);
		statusText.setText(R.string.download_running);
		new Thread(new Runnable() {
			@Override
			public void run() {
				long length = fileMaxSize;
				// A length of 0 or less counts as unknown; the length request then uses a
				// 20-second timeout.
				if (length <= 0) {
					HttpRequest request = HttpRequest.create(content.updateUrl);
					request.setTimeout(20000);
					length = request.getContentLength(RequestMethod.RequestMethodTypeGet);
				}
				// A length that is still 0 or less, for example when the query fails to report
				// one, sends FAILED instead of starting RoomCallback.
				if (length > 0) {
					new RoomCallback(content.updateUrl, apkFile.getPath(), handler).start(0, length);
				} else {
					handler.sendEmptyMessage(RoomCallback.FAILED);
				}
			}
		}).start();
	}

	/**
	 * Holds the activity in an explicit field. PROGRESS formats msg.arg1 into the progress string,
	 * and COMPLETE shows the path in apkFile, which onClick set before starting the thread. FAILED
	 * shows the error and re-enables the start button so the user can retry.
	 */
	static final class ResultHandler extends Handler {
		final DownloadActivity owner;

		ResultHandler(DownloadActivity owner) {
			this.owner = owner;
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == RoomCallback.PROGRESS) {
				owner.statusText.setText(owner.getString(R.string.download_progress, msg.arg1));
			} else if (msg.what == RoomCallback.COMPLETE) {
				owner.statusText.setText(owner.getString(R.string.download_done, owner.apkFile.getPath()));
			} else if (msg.what == RoomCallback.FAILED) {
				owner.statusText.setText(R.string.app_update_dialog_mistake_message);
				owner.findViewById(R.id.download_start).setEnabled(true);
			}
		}
	}
}
