/*
 * Fetches one fixed-size page of prop messages in the background, then parses the reply on the UI
 * thread. The reply becomes either a list message or an error code. A null reply gets the separate
 * 20179 signal. A cancelled task posts nothing.
 */
package com.almefen.task.props;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;

import voice.entity.ContactItem;

/**
 * Loads 20 of the user's prop (parcel) messages from the 1-based position begin. Posts 20261 with
 * the ArrayList of ContactItem, or the error code.
 */
public final class PropsMsgTask extends AsyncTask {
	private Handler handler;
	private long uid;
	private int begin;

	public PropsMsgTask(Handler handler, long uid, int begin) {
		this.handler = handler;
		this.uid = uid;
		this.begin = begin;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The page size is fixed at 20 and begin is 1-based, so begin 21 asks for the second page.
		String requestUrl = NetUtils.buildUrl(ApiUrls.apiBase + ApiUrls.getGoodsMsgListPath,
				"?uid=" + uid + "&begin=" + begin + "&num=20");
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
		// A null reply posts only 20179, with no list.
		if (result == null) {
			handler.sendEmptyMessage(20179);
			return;
		}
		JSONObject jsonObject = NetUtils.parseJson((String) result);
		ArrayList<ContactItem> items = new ArrayList<ContactItem>();
		int code = 0;
		try {
			// A reply that did not parse is handled as "00000:failed", which becomes 10000 below.
			String errorcode = jsonObject == null ? "00000:failed" : jsonObject.getString("errorcode");
			if ("00000:ok".equals(errorcode)) {
				JSONArray jsonArray = jsonObject.getJSONArray("result");
				for (int i = 0; i < jsonArray.length(); i++) {
					items.add(new ContactItem(jsonArray.getJSONObject(i)));
				}
			} else if ("00000:failed".equals(errorcode)) {
				code = 10000;
			} else {
				// A numeric errorcode string such as "20105" becomes 20105; a non-numeric one
				// becomes 10000.
				code = jsonObject.optInt("errorcode", 10000);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Message message = handler.obtainMessage();
		// On error, what carries the code itself in place of 20261.
		message.what = code == 0 ? 20261 : code;
		message.arg1 = 1;
		// items is empty on an error, and may be partly filled if an entry fails to parse.
		message.obj = items;
		handler.sendMessage(message);
	}
}
