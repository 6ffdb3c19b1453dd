package com.almefen.task.props;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.net.URLEncoder;

import org.json.JSONObject;

import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;

/**
 * Deletes prop messages: ids0 lists the messages of type 0, ids1 those of type 1 (comma joined).
 * code is the password for account type 3, else the token. Posts 20262 with arg2 1 when they were
 * deleted, 0 when not.
 */
public final class DeletePropsMsgTask extends AsyncTask {
	private Handler handler;
	private long uid;
	private String code;
	private int accountType;
	private String ids0;
	private String ids1;

	public DeletePropsMsgTask(Handler handler, long uid, String code, int accountType, String ids0, String ids1) {
		this.handler = handler;
		this.uid = uid;
		this.code = code;
		this.accountType = accountType;
		this.ids0 = ids0;
		this.ids1 = ids1;
	}

	@Override
	protected Object doInBackground(Object... params) {
		String requestUrl = NetUtils.buildUrl(ApiUrls.apiBase + ApiUrls.delReceiveMsgPath,
				"?uid=" + uid + "&code=" + URLEncoder.encode(String.valueOf(code)) + "&type=" + accountType
						+ "&ids0=" + URLEncoder.encode(ids0) + "&ids1=" + URLEncoder.encode(ids1));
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
		JSONObject jsonObject = NetUtils.parseJson((String) result);
		Message message = handler.obtainMessage();
		// The answer is always 20262. Server error codes, a missing reply and a reply that does
		// not parse all end up as arg2 0.
		message.what = 20262;
		message.arg1 = 1;
		// optString does not throw on a missing code, so no try is needed.
		message.arg2 = jsonObject != null && "00000:ok".equals(jsonObject.optString("errorcode")) ? 1 : 0;
		handler.sendMessage(message);
	}
}
