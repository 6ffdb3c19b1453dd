package com.almefen.helper.task;

import android.os.AsyncTask;

import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;

/**
 * Tells the server the user saved one more recording (the user's save count).
 */
public final class RecordSyncTask extends AsyncTask {
	private String uid;

	public RecordSyncTask(String uid) {
		this.uid = uid;
	}

	@Override
	protected Object doInBackground(Object... params) {
		HttpRequest request = HttpRequest.create(
				NetUtils.buildUrl(ApiUrls.apiBase + ApiUrls.addUserSaveRecordNumPath, "?uid=" + uid));
		request.setTimeout(20000);
		// Nothing reads this result, so a failed call goes unnoticed.
		return request.execute();
	}
}
