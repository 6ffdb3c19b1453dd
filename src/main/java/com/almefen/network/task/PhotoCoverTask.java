/*
 * Sends a cover setting for photoId within work workId and posts the server's reply to the
 * Handler. The constructor fixes sort at 0 and stores the iscover flag as given. doInBackground
 * puts weiboId, workId, photoId, sort and isCover into the query. onPostExecute maps the errorcode
 * to 20097 or an error number and puts the result count in obj.
 */
package com.almefen.network.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;

public final class PhotoCoverTask extends AsyncTask {
	private Handler handler;
	private String weiboId;
	private long workId;
	private String photoId;
	private int sort;
	private int isCover;

	public PhotoCoverTask(Handler handler, String weiboId, String photoId,
			long workId, int iscover) {
		this.handler = handler;
		this.weiboId = weiboId;
		this.photoId = photoId;
		this.workId = workId;
		// sort is not a constructor argument, so each request from this class sends sort=0.
		this.sort = 0;
		this.isCover = iscover;
	}

	@Override
	protected Object doInBackground(Object... params) {
		String response = HttpRequest.create(
				NetUtils.buildUrl(ApiUrls.apiBase + ApiUrls.workPhotoSetCoverPath, "?weiboid=" + weiboId
						+ "&workid=" + workId + "&photoId=" + photoId
						+ "&sort=" + sort + "&iscover=" + isCover)).execute();
		return response;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute((String) result);
		if (isCancelled()) {
			return;
		}

		String response = (String) result;
		JSONObject jsonObject = NetUtils.parseJson(response);
		int error = 0;
		int count = 0;
		try {
			String errorcode = jsonObject == null ? "00000:failed"
					: jsonObject.getString("errorcode");
			if ("00000:ok".equals(errorcode)) {
				// optInt gives 0 when result is missing or not a number, so success does not
				// depend on a count being returned.
				count = jsonObject.optInt("result");
			} else if ("00000:failed".equals(errorcode)) {
				error = 10000;
			} else {
				// getInt throws on a code that is not a number, and the catch turns that into
				// 10000.
				error = jsonObject.getInt("errorcode");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			error = 10000;
		}
		Message message = handler.obtainMessage();
		// what 20097 means success; otherwise what is the error, and obj is 0 on every failure
		// path.
		message.what = error == 0 ? 20097 : error;
		message.arg1 = 1;
		message.obj = count;
		handler.sendMessage(message);
	}
}
