/*
 * Builds the received-gift query from the constructor's values, fetches it off the main thread,
 * and on the main thread turns the answer into GiftRecord objects or an error code for the
 * handler. Unless the task was cancelled, a missing answer posts 20179 alone; every other outcome
 * posts one message with arg1 1 and the list, possibly empty, in obj.
 */
package com.almefen.net.user;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.almefen.http.HttpRequest;
import com.almefen.model.GiftRecord;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;

/**
 * Loads the gifts a user received, 20 records after the record id lastId (0 for the newest; isTop
 * asks for the newest page). Posts 20117 with the ArrayList of GiftRecord, or the error code.
 */
public final class GiftListTask extends AsyncTask {
	private Handler handler;
	private String uid;
	private long lastId;
	private boolean isTop;

	public GiftListTask(Handler handler, String uid, long lastId, boolean isTop) {
		this.handler = handler;
		this.uid = uid;
		this.lastId = lastId;
		this.isTop = isTop;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// isTop becomes 1 or 0, and num is fixed at 20, so one call loads at most one page.
		String requestUrl = NetUtils.buildUrl(ApiUrls.apiBase + ApiUrls.receivedGiftRecordPath,
				"?uid=" + uid + "&lastid=" + lastId + "&num=20&istop=" + (isTop ? 1 : 0));
		HttpRequest request = HttpRequest.create(requestUrl);
		request.setTimeout(20000);
		return request.execute();
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (isCancelled()) {
			return;
		}
		if (result == null) {
			handler.sendEmptyMessage(20179);
			return;
		}
		JSONObject jsonObject = NetUtils.parseJson((String) result);
		ArrayList<GiftRecord> records = new ArrayList<GiftRecord>();
		int code = 0;
		try {
			// A reply that isn't JSON is treated like "00000:failed", so both end as code 10000.
			String errorcode = jsonObject == null ? "00000:failed" : jsonObject.getString("errorcode");
			if ("00000:ok".equals(errorcode)) {
				JSONArray jsonArray = jsonObject.getJSONArray("result");
				for (int i = 0; i < jsonArray.length(); i++) {
					records.add(new GiftRecord(jsonArray.getJSONObject(i)));
				}
			} else if ("00000:failed".equals(errorcode)) {
				code = 10000;
			} else {
				// Any other errorcode is read as a number, e.g. "10012" gives 10012; a non-numeric
				// one makes getInt throw, and the catch sets 10000.
				code = jsonObject.getInt("errorcode");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			code = 10000;
		}
		Message message = handler.obtainMessage();
		message.what = code == 0 ? 20117 : code;
		message.arg1 = 1;
		message.obj = records;
		handler.sendMessage(message);
	}
}
