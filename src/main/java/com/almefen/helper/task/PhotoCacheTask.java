package com.almefen.helper.task;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.CacheManager;
import com.almefen.network.NetUtils;

/**
 * Fetches the user's own photo list ahead of use and keeps the result array in the cache under
 * the request's cache key.
 */
public final class PhotoCacheTask extends AsyncTask {
	private String uid;

	public PhotoCacheTask(String uid) {
		this.uid = uid;
	}

	@Override
	protected Object doInBackground(Object... params) {
		String requestUrl = NetUtils.buildUrl(ApiUrls.apiBase + ApiUrls.userPhotoSelectPath,
				"?weiboid=" + uid + "&getuid=" + uid);
		HttpRequest request = HttpRequest.create(requestUrl);
		request.setTimeout(20000);
		// The cache key comes from this exact URL, so a reader must build the same URL to find the
		// entry.
		JSONObject jsonObject = NetUtils.parseJson(request.execute());
		// Only an ok response with a result array overwrites the cache; any failure leaves the old
		// entry in place.
		if (jsonObject != null && "00000:ok".equals(jsonObject.optString("errorcode"))) {
			JSONArray photos = jsonObject.optJSONArray("result");
			if (photos != null) {
				CacheManager.getInstance().saveCache(NetUtils.getCacheKey(requestUrl), photos.toString());
			}
		}
		return null;
	}
}
