package com.almefen.network.redpacket;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;

import room.model.RedPackage;

/**
 * Opens one red packet for the user. Posts 1 with the money got in arg1. When the server answers
 * code 3 (try again) it posts 3 with the packet id in arg1 and the price in arg2, so the handler
 * can send the request again; any other failure posts its code with the text in obj.
 */
public final class RedPacketTask extends AsyncTask {
	private Handler handler;
	private Context context;
	private int packetId;
	private int price;
	private long uid;

	public RedPacketTask(Handler handler, Context context, int packetId, int price, long uid) {
		this.handler = handler;
		this.context = context;
		this.packetId = packetId;
		this.price = price;
		this.uid = uid;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Only uid and packetId are sent; price is kept so a code-3 reply can hand it back for the
		// retry.
		String requestUrl = NetUtils.buildUrl(ApiUrls.apiBase + ApiUrls.receiveRedPacketPath,
				"weiboid=" + uid + "&rpid=" + packetId);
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
		int code = 0;
		int money = 0;
		// No answer at all gets its own code, 20179, apart from the 10000 used for an unreadable
		// or "00000:failed" reply.
		if (result == null) {
			code = 20179;
		} else {
			JSONObject jsonObject = NetUtils.parseJson((String) result);
			try {
				String errorcode = jsonObject == null ? "00000:failed" : jsonObject.getString("errorcode");
				if ("00000:ok".equals(errorcode)) {
					// getJSONObject throws when "result" is missing, so such a reply ends as
					// 10000, not as a success with 0 money.
					money = new RedPackage(jsonObject.getJSONObject("result")).price;
				} else if ("00000:failed".equals(errorcode)) {
					code = 10000;
				} else {
					// Any other errorcode must be numeric; a non-numeric one makes getInt throw
					// and ends as 10000.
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
			message.arg1 = money;
		} else if (code == 3) {
			message.what = 3;
			message.arg1 = packetId;
			message.arg2 = price;
		} else {
			message.what = code;
			message.obj = NetUtils.getErrorMessage(context, code);
		}
		handler.sendMessage(message);
	}
}
