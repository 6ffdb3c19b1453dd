/*
 * Fetches the list for one red-packet drop and, on the main thread, turns the reply into a code
 * the same way the other tasks here do: 0 for "00000:ok", 20179 for no answer, 10000 for
 * "00000:failed", non-JSON or a JSON error, else the numeric errorcode. Both handler and context
 * must be given: unless the task was cancelled the handler always receives a message, and context
 * supplies the error text.
 */
package com.almefen.network.redpacket;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;

import room.model.RedPackage;

/**
 * Loads the packets of the red-packet drop named by token for the user. Posts 1 with the
 * ArrayList of RedPackage; on failure the error code with its text (from the room's strings) in
 * obj.
 */
public final class RedPacketListTask extends AsyncTask {
	private Handler handler;
	private Context context;
	private long uid;
	private String token;

	public RedPacketListTask(Handler handler, Context context, long uid, String token) {
		this.handler = handler;
		this.context = context;
		this.uid = uid;
		this.token = token;
	}

	@Override
	protected Object doInBackground(Object... params) {
		String requestUrl = NetUtils.buildUrl(ApiUrls.apiBase + ApiUrls.getReceiveListPath,
				"weiboid=" + uid + "&token=" + URLEncoder.encode(String.valueOf(token)));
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
		// The list exists before parsing, so a success with an empty "result" array still posts an
		// empty list rather than null.
		ArrayList<RedPackage> packets = new ArrayList<RedPackage>();
		int code = 0;
		if (result == null) {
			code = 20179;
		} else {
			JSONObject jsonObject = NetUtils.parseJson((String) result);
			try {
				String errorcode = jsonObject == null ? "00000:failed" : jsonObject.getString("errorcode");
				if ("00000:ok".equals(errorcode)) {
					JSONArray jsonArray = jsonObject.getJSONArray("result");
					for (int i = 0; i < jsonArray.length(); i++) {
						packets.add(new RedPackage(jsonArray.getJSONObject(i)));
					}
				} else if ("00000:failed".equals(errorcode)) {
					code = 10000;
				} else {
					code = jsonObject.getInt("errorcode");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				code = 10000;
			}
		}
		Message message = handler.obtainMessage();
		if (code == 0) {
			message.what = 1;
			message.obj = packets;
		} else {
			message.what = code;
			// The text comes from NetUtils.getErrorMessage, so 10000 and 20179 get their own
			// messages and codes it doesn't list get the general one.
			message.obj = NetUtils.getErrorMessage(context, code);
		}
		handler.sendMessage(message);
	}
}
